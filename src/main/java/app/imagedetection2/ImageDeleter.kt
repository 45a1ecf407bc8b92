/*
 * Declares deletion of a stored detection image by its identifier.
 */
package app.imagedetection2

interface ImageDeleter {
    fun deleteImage(imageId: String)
}
