package com.prisanix.app231682.ui.activities

import androidx.compose.runtime.Composable

/** The spinner content of EmptyActivity, as set on its compose view. */
class EmptyActivityContent(private val activity: EmptyActivity) {
    @Composable
    operator fun invoke() {
        activity.composeProgress()
    }
}
