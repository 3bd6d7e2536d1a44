package com.prisanix.app231682.ui.activities

import androidx.compose.runtime.Composer

class EmptyActivityContent(private val activity: EmptyActivity) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When no inputs changed and the composer may skip, the group is skipped and Content is
        // not re-run.
        if (changed and 0x0B == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The 8 is passed on as the changed flags for Content.
            activity.Content(composer, 8)
        }
    }
}
