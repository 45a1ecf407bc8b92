package gradient

/**
 * Base class for gradient data models.
 */

abstract class GradientData
