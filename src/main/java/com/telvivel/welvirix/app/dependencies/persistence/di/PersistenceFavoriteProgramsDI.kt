/*
 * Builds the favorite-programs persistence module from two factory lambdas, the icon use case
 * first and the program title use case second. Each lambda resolves its one constructor argument
 * through get().
 */
package com.telvivel.welvirix.app.dependencies.persistence.di

import com.telvivel.welvirix.app.hcpersist.favoriteprograms.di.persistenceFavoriteProgramsDIModule
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.GetFavoriteProgramIconUCImpl
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.ProgramTitleUseCaseImpl

@JvmField
val persistenceFavoriteProgramsDI = persistenceFavoriteProgramsDIModule({
  GetFavoriteProgramIconUCImpl(
    get()
  )
}, {
  ProgramTitleUseCaseImpl(
    get()
  )
})
