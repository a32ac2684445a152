/*
 * Builds an ACTION_SEND intent with the text as plain-text EXTRA_TEXT.
 */
package sharing

import android.content.Context
import android.content.Intent

object ShareIntentFactory {
    fun create(text: String, context: Context): Intent =
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
}
