package gradient

import android.graphics.Shader

/**
 * Turns a gradient data model into an Android shader of type S.
 */
interface ShaderFactory<S : Shader, D : GradientData> {

    /**
     * Creates new shader.
     * @param data shader's data model which was populated or supplied
     */

    fun create(data: D): S
}
