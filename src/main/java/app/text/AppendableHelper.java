/*
 * Writes one value to an Appendable. A given transform wins and its result must be a CharSequence.
 * Otherwise null and text are appended as they are, a Character as one char, and anything else
 * through String.valueOf.
 */
package app.text;

import java.io.IOException;

import functions.Function1;

abstract class AppendableHelper {
    /** Appends transform(obj) when a transform is given, else obj as text. */
    static void appendTo(Appendable out, Object obj, Function1 transform) throws IOException {
        if (transform != null) {
            out.append((CharSequence) transform.invoke(obj));
        } else if (obj == null || obj instanceof CharSequence) {
            out.append((CharSequence) obj);
        } else if (obj instanceof Character) {
            out.append((Character) obj);
        } else {
            out.append(String.valueOf(obj));
        }
    }
}
