package idletile

/** The idle tile's three programs, one model for each program view of the tile. */
data class VchIdleTileData(
    val ecoModel: VchIdleTileProgramViewData,
    val autoModel: VchIdleTileProgramViewData,
    val turboModel: VchIdleTileProgramViewData
)
