package app.pelnovia.viewmodel

import app.arch.resource.ResourceViewModel
import app.mobile.data.session.SessionRepository
import app.pelnovia.repository.PelnoViaRepository

/**
 * View model of the screen that requests a mobile cash access code.
 */
class PelnoViaRequestCodeViewModel(
    val session: SessionRepository,
    val repository: PelnoViaRepository
) : ResourceViewModel()
