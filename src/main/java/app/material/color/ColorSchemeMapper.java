/*
 * Maps one input to one output through a fixed switch on selector. Selector 0 passes the input,
 * cast to String, to a_2.b. Selectors 1 to 28 each pass the input, cast to DynamicScheme, to their
 * own MaterialDynamicColors member. An instance always takes the same branch, so the mapping is
 * chosen once, at construction.
 */
package app.material.color;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

/**
 * Function whose selector picks the mapping: 0 maps a string, all others look up a
 * dynamic color for a scheme.
 */
public final class ColorSchemeMapper implements Function {
    /**
     * Chooses the branch in apply, and it is final, so an instance's mapping never changes. Values
     * outside 0..28, including negatives, fall through to the default branch.
     */
    public final int selector;

    public ColorSchemeMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object apply(Object input) {
        // The input type must suit the selector: a String for 0 and a DynamicScheme for everything
        // else, or the cast throws ClassCastException. For example, selector 3 with a String input
        // fails before any color member is called.
        switch (selector) {
            case 0: return com.mbridge.msdk.config.dynamic.binddata.wrapper.a_2.b((String) input);
            case 1: return MaterialDynamicColors.m1((DynamicScheme) input);
            case 2: return MaterialDynamicColors.b2((DynamicScheme) input);
            case 3: return MaterialDynamicColors.M((DynamicScheme) input);
            case 4: return MaterialDynamicColors.k((DynamicScheme) input);
            case 5: return MaterialDynamicColors.m((DynamicScheme) input);
            case 6: return MaterialDynamicColors.o0((DynamicScheme) input);
            case 7: return MaterialDynamicColors.r((DynamicScheme) input);
            case 8: return MaterialDynamicColors.e((DynamicScheme) input);
            case 9: return MaterialDynamicColors.F((DynamicScheme) input);
            case 10: return MaterialDynamicColors.c0((DynamicScheme) input);
            case 11: return MaterialDynamicColors.f0((DynamicScheme) input);
            case 12: return MaterialDynamicColors.G0((DynamicScheme) input);
            case 13: return MaterialDynamicColors.i((DynamicScheme) input);
            case 14: return MaterialDynamicColors.F0((DynamicScheme) input);
            case 15: return MaterialDynamicColors.e2((DynamicScheme) input);
            case 16: return MaterialDynamicColors.D0((DynamicScheme) input);
            case 17: return MaterialDynamicColors.V((DynamicScheme) input);
            case 18: return MaterialDynamicColors.a2((DynamicScheme) input);
            case 19: return MaterialDynamicColors.s0((DynamicScheme) input);
            case 20: return MaterialDynamicColors.o((DynamicScheme) input);
            case 21: return MaterialDynamicColors.s1((DynamicScheme) input);
            case 22: return MaterialDynamicColors.T1((DynamicScheme) input);
            case 23: return MaterialDynamicColors.h0((DynamicScheme) input);
            case 24: return MaterialDynamicColors.A0((DynamicScheme) input);
            case 25: return MaterialDynamicColors.Y((DynamicScheme) input);
            case 26: return MaterialDynamicColors.W0((DynamicScheme) input);
            case 27: return MaterialDynamicColors.H((DynamicScheme) input);
            case 28: return MaterialDynamicColors.G((DynamicScheme) input);
            // Reached by selector 29 and by any unlisted value, such as -1 or 100, all of which
            // map through v.
            default: return MaterialDynamicColors.v((DynamicScheme) input);
        }
    }
}
