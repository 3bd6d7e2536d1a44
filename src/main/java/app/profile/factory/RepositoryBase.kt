/*
 * Declares repository types that add nothing to BasePresenter's call helpers.
 */
package app.profile.factory

import app.base.BasePresenter

open class RepositoryBase : BasePresenter()

class ServiceBase : BasePresenter()

class AdminRepository : RepositoryBase()
