/*
 * Supplies Rx streams for each of four tiles and for the spray type. Their values have the types
 * that FlexSprayView's setTileForPosition and setType accept, so each stream can feed one of those
 * calls.
 */
package com.telvivel.welvirix.app.ui2019.widgets.flexspray

import rx.Observable

interface FlexSprayDataSource {

    fun observeTopLeftTile(): Observable<FlexSprayTileData>
    fun observeTopRightTile(): Observable<FlexSprayTileData>
    fun observeBottomLeftTile(): Observable<FlexSprayTileData>
    fun observeBottomRightTile(): Observable<FlexSprayTileData>
    fun observeType(): Observable<FlexSprayType>
}
