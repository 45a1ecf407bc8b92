/*
 * Loads the gateway settings from a JSON file through LocalFileManager and answers typed lookups
 * for them. On construction it writes the defaults if the file is missing, decodes the file, and
 * fills any option absent from it with its default. If the file cannot be loaded or decoded, it
 * rewrites the file with the defaults. Each getter takes the loaded value, falls back to the
 * default only when the key is absent, and if that fails logs a warning and returns false, 0 or an
 * empty string.
 */
package com.telvivel.welvirix.btmgateway.diagnostic

import java.util.Locale

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import localfile.LocalFileManager

class ConfigOptionProviderImpl(private val log: DiagnosticLogger, fileManager: LocalFileManager)
    : ConfigOptionProvider {

    /**
     * Values from the file plus filled-in defaults; it stays empty when loading or decoding
     * failed, so the getters then read defaultConfigOptions directly.
     */
    private val configOptions: HashMap<ConfigOption, String> = hashMapOf()

    init {
        // On first run this creates the file, so the load below finds the defaults.
        if(!fileManager.fileExists(configFileName)){
            regenConfigFile(fileManager)
        }
        val config = fileManager.loadFile(configFileName)?.decodeToString()

        if(config != null){
            try{
                val loadedConfig = Json.decodeFromString<HashMap<ConfigOption, String>>(config)
                configOptions.putAll(loadedConfig)
                // Example: a file holding only BTM_BLE_WRITE_DELAY = "50" ends with "50" for that
                // key and the default strings for the other twelve options.
                ConfigOption.values().forEach {
                    if(!configOptions.containsKey(it)) defaultConfigOptions[it]?.let { v -> configOptions.put(it, v) }
                }
            }catch (e: Exception){
                log.error("Parsing Json exception", TAG)
                // The rewritten file is not read again here, so configOptions stays empty until
                // the next construction.
                regenConfigFile(fileManager)
            }
        }else{
            log.error("Could not load config options", TAG)
            regenConfigFile(fileManager)
        }

        printStatus()
    }

    /**
     * After a failed load this logs only the header line, because configOptions is empty.
     */
    private fun printStatus() {
        val msgBuilder = StringBuilder()
        msgBuilder.append("BTM-GW config options set:\n")
        configOptions.forEach { (k, v) -> msgBuilder.append("$k = $v\n") }
        log.info(msgBuilder.toString(), TAG)
    }

    /**
     * The replacements put a line break after "{" and each "," and before "}". None of the default
     * values contains a brace or comma, so only the JSON structure is split.
     */
    private fun regenConfigFile(fileManager: LocalFileManager) {
        log.info("Regenerating config file", TAG)
        fileManager.deleteFile(configFileName)
        // Writes the defaults as JSON with one entry per line
        fileManager.saveFile(
                configFileName,
                Json.encodeToString<HashMap<ConfigOption, String>>(defaultConfigOptions)
                    .replace("{", "{\n")
                    .replace(",", ",\n")
                    .replace("}", "\n}")
                    .encodeToByteArray())
    }

    /**
     * toBoolean is true only for "true" after lowercasing, so "yes" or "1" gives false with no
     * warning; the warning fires only when neither map has the key.
     */
    override fun getBoolean(configOption: ConfigOption): Boolean {
        return (configOptions[configOption] ?: defaultConfigOptions[configOption])?.lowercase(Locale.ROOT)?.toBoolean() ?: run {
            log.warning("Can't retrieve value for $configOption", TAG)
            return@getBoolean false
        }
    }

    /**
     * A value that does not parse, such as "abc", gives 0 with a warning; the default is not tried
     * then, because the fallback applies only to a missing key.
     */
    override fun getInt(configOption: ConfigOption): Int {
        return (configOptions[configOption] ?: defaultConfigOptions[configOption])?.toIntOrNull() ?: run {
            log.warning("Can't retrieve value for $configOption", TAG)
            return@getInt 0
        }
    }

    /**
     * Same rules as getInt; for example "160000" for BTM_DISCOVERY_SCAN_TIMEOUT parses to 160000L.
     */
    override fun getLong(configOption: ConfigOption): Long {
        return (configOptions[configOption] ?: defaultConfigOptions[configOption])?.toLongOrNull() ?: run {
            log.warning("Can't retrieve value for $configOption", TAG)
            return@getLong 0
        }
    }

    /**
     * Returns the raw stored string without trimming or checking it.
     */
    override fun getString(configOption: ConfigOption): String {
        return (configOptions[configOption] ?: defaultConfigOptions[configOption]) ?: run {
            log.warning("Can't retrieve value for $configOption", TAG)
            return@getString ""
        }
    }

    companion object{
        private const val TAG = "ConfigProvider"
        private const val configFileName = "BTM-config.txt"
        /**
         * Has an entry for each of the 13 ConfigOption values, stored as strings that the getters
         * parse on each call.
         */
        private val defaultConfigOptions = hashMapOf(
                Pair(ConfigOption.BTM_BLE_WRITE_DELAY, "20"),
                Pair(ConfigOption.BTM_FIRMWARE_UPDATE_USE_NETWORK, "true"),
                Pair(ConfigOption.BTM_FIRMWARE_UPDATE_STATIC_URL, "https://backend.example/btm/fds/packages/11111111-11111111/testfile"),
                Pair(ConfigOption.BTM_FIRMWARE_UPDATE_BTM_URL, "true"),
                Pair(ConfigOption.BTM_OUT_RETRANSMISSION_TIMEOUT, "150"),
                Pair(ConfigOption.BTM_OUT_RETRANSMISSION_ATTEMPTS, "5"),
                Pair(ConfigOption.BTM_IN_RETRANSMISSION_TIMEOUT, "300"),
                Pair(ConfigOption.BTM_IN_RETRANSMISSION_ATTEMPTS, "5"),
                Pair(ConfigOption.BTM_FIRMWARE_CHUNK_SIZE, "1"),
                Pair(ConfigOption.BTM_FIRMWARE_FIN_TIMEOUT, "300"),
                Pair(ConfigOption.BTM_DISABLE_WEBSOCKET_SECURITY, "false"),
                Pair(ConfigOption.BTM_DEVICE_WHITELIST, "true"),
                Pair(ConfigOption.BTM_DISCOVERY_SCAN_TIMEOUT, "160000")
        )
    }
}
