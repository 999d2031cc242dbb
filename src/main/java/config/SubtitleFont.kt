/*
 * Pairs each subtitle font choice with its font resource.
 */
package config

import com.priridex.app.R

/** The subtitle typefaces; the stored "PlayerStyleTextFont" is the ordinal. */
enum class SubtitleFont(val fontRes: Int) {
    Yekan_200(R.font.naskh),
}
