/*
 * Supplies default view-model creation extras for an owner, always answering with the shared empty
 * CreationExtras instance whatever owner is passed.
 */
package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

import org.jetbrains.annotations.NotNull;

public final class HasDefaultViewModelProviderFactoryDefaults {
    @NotNull
    public static CreationExtras getDefaultViewModelCreationExtras(HasDefaultViewModelProviderFactory owner) {
        return CreationExtras.Empty.INSTANCE;
    }
}
