/*
 * Checks from Java that the callback made by Outcome.toResultCallback receives the Outcome passed
 * to Outcome.complete, with success set, the value kept and no exception.
 */
package app.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class OutcomeJavaTest {

    @Test
    public void javaCallbackReadsTheCompletedValue() {
        // A one-slot array lets the lambda store the outcome, because Java lambdas capture only
        // effectively final locals.
        Outcome<?>[] seen = new Outcome<?>[1];
        Function1<?, Unit> callback = Outcome.toResultCallback(outcome -> {
            seen[0] = outcome;
            return Unit.INSTANCE;
        });
        Outcome.complete("done", callback);
        assertTrue(seen[0].getSuccess());
        assertEquals("done", seen[0].getValue());
        assertNull(seen[0].getException());
    }
}
