package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

import org.jetbrains.annotations.NotNull;

public final class Uuuuuuu_2 {
    @NotNull
    public static CreationExtras Uuuuuuuuuuuu(HasDefaultViewModelProviderFactory owner) {
        return CreationExtras.Empty.INSTANCE;
    }
}
