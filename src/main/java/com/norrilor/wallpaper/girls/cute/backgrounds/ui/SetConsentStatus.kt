/*
 * Wraps MainModel.setConsentStatus as an (Int) -> Unit value that forwards each status unchanged.
 */
package com.norrilor.wallpaper.girls.cute.backgrounds.ui

import com.norrilor.wallpaper.girls.cute.backgrounds.viewmodel.MainModel

class SetConsentStatus(
    private val viewModel: MainModel
): (Int) -> Unit {
    override fun invoke(status: Int) {
        viewModel.setConsentStatus(status)
    }
}
