package app.garage.ui;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;
import kotlin.jvm.functions.Function1;

/**
 * material3 Text, Icon and the colour scheme for lambdas written in compiled form, which pass the composer, the
 * changed flags and the default mask by hand. Kotlin cannot make such a call to a composable
 * itself, so this plain class serves Kotlin and Java callers alike.
 */
public final class Composables {
    private Composables() {
    }

    public static void Text(String text, Modifier modifier, long color, long fontSize, FontStyle fontStyle,
            FontWeight fontWeight, FontFamily fontFamily, long letterSpacing, TextDecoration textDecoration,
            TextAlign textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
            Function1 onTextLayout, TextStyle style, Composer composer, int changed, int changed1, int defaults) {
        ComposeJvm.Text(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing,
                textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style,
                composer, changed, changed1, defaults);
    }

    public static void Icon(ImageVector imageVector, String contentDescription, Modifier modifier, long tint,
            Composer composer, int changed, int defaults) {
        ComposeJvm.Icon(imageVector, contentDescription, modifier, tint, composer, changed, defaults);
    }

    /** MaterialTheme.colorScheme as a compiled-form lambda reads it from the composer. */
    public static ColorScheme colorScheme(Composer composer) {
        return (ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme());
    }
}
