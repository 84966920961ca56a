package app.pelnovia.viewmodel

import app.arch.resource.ResourceViewModel
import app.mobile.data.session.SessionRepository
import app.pelnovia.repository.PelnoViaRepository

/**
 * View model of the mobile cash accounts screen.
 */
class PelnoViaAccountsViewModel(
    val session: SessionRepository,
    val repository: PelnoViaRepository
) : ResourceViewModel()
