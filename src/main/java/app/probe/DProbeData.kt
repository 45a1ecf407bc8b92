/*
 * Immutable snapshot of one probe reading: an id string, four sensor values and an ambient value,
 * all private and read through getters. Because this is a data class, equality compares all six
 * fields.
 */
package app.probe

data class DProbeData(
    private val id: String,
    private val t1: Int,
    private val t2: Int,
    private val t3: Int,
    private val t4: Int,
    private val ambientTemp: Int,
) {
    fun getIdText(): String {
        return this.id
    }

    fun getT1Value(): Int {
        return this.t1
    }

    fun getT2Value(): Int {
        return this.t2
    }

    fun getT3Value(): Int {
        return this.t3
    }

    fun getT4Value(): Int {
        return this.t4
    }

    fun getAmbientTempValue(): Int {
        return this.ambientTemp
    }
}
