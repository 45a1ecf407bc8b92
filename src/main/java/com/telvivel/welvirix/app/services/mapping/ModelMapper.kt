/*
 * Converts one source model into its domain model through a single map call.
 */
package com.telvivel.welvirix.app.services.mapping

interface ModelMapper<SourceModel, DomainModel> {
    fun map(model: SourceModel): DomainModel
}
