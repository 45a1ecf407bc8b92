/*
 * Serves consumption values for an appliance program, first from the local database and then from
 * a REST download when the stored row is missing or expired. fetch builds the lookup key from a
 * hash of the parameters, the program key and the appliance identifier. The stored row is pushed
 * into a BehaviorSubject, and a successful download is pushed into the same subject. Failures are
 * only logged.
 */
package app.consumption

import app.logging2.loggerOf
import app.properties.ReadableProperty
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.ConsumptionValuesPrimary
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.information.appliance.ApplianceInformation
import com.telvivel.welvirix.app.utils.extensions.loadSafely
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider
import rx.Observable
import rx.subjects.BehaviorSubject

class ConsumptionValuesLoader (
    private val account: ReadableProperty<out Account?>,
    private val dao: DaoManager,
    private val restClient: RestClient,
    private val dateTimeProvider: DateTimeProvider = DateTimeProvider()
): ConsumptionValuesSource {

    override fun fetch(
        map: Map<String, String>,
        programKey: String,
        applianceInformation: ApplianceInformation
    ): Observable<ConsumptionValuesPrimary> {

        val subject = BehaviorSubject.create<ConsumptionValuesPrimary>()
        val parametersHash = hashParameters(map)
        val currentCalendar = dateTimeProvider.currentCalendar()

        val consumptionValues = loadCachedValues(parametersHash, programKey, applianceInformation.identifier)
        // Emitted before the freshness check, so subscribers get the stored row even when a
        // download follows.
        subject.onNext(consumptionValues)
        // Cached values that have not expired yet need no download
        if (consumptionValues != null
            && currentCalendar.timeInMillis <= consumptionValues.sampleCount) {
            // sampleCount is compared as a time in milliseconds: with sampleCount 5000, a clock at
            // 5000 returns the cached row alone, while a clock at 5001 starts a download.
            return subject.asObservable()
        }

        // Null when no account is loaded, the account has no appliance list, or no category equals
        // the identifier; the request is sent either way.
        val applianceModel = account.get()?.let {
            it.homeAppliances()?.firstOrNull { ha -> ha.category == applianceInformation.identifier }
        }
        restClient.getConsumptionValues(
            parametersHash,
            applianceInformation.identifier,
            applianceModel,
            applianceInformation.type(),
            programKey,
            map)
            .done {
                // Replaces the cached row as the latest item that BehaviorSubject replays to new
                // subscribers.
                onDownloadSuccess(subject, this, applianceInformation, it)
            }.fail {
                // Nothing is emitted, so subscribers keep only the cached value.
                onDownloadFailure(this, applianceInformation, it)
            }

        return subject.asObservable()
    }

    private fun loadCachedValues(
        parametersHash: Int,
        programKey: String,
        applianceIdentifier: String
    ) : ConsumptionValuesPrimary? {
        val consumptionValuesPrimaryKey = ConsumptionValuesPrimary.buildKey(parametersHash, programKey, applianceIdentifier)
        return dao.daoSession.consumptionValuesDao.loadSafely(consumptionValuesPrimaryKey)
    }

    private fun onDownloadSuccess(
        subject: BehaviorSubject<ConsumptionValuesPrimary>,
        consumptionValuesLoader: ConsumptionValuesLoader,
        applianceInformation: ApplianceInformation,
        consumptionValues: ConsumptionValuesPrimary) {
        subject.onNext(consumptionValues)
        loggerOf(consumptionValuesLoader).info("Successfully downloaded consumptionValues for ${applianceInformation.identifier}")
    }

    private fun onDownloadFailure(
        consumptionValuesLoader: ConsumptionValuesLoader,
        applianceInformation: ApplianceInformation,
        error: Error) {
        loggerOf(consumptionValuesLoader).error("Failed to download consumptionValues for ${applianceInformation.identifier} with error $error")
    }

    private fun hashParameters(
        parameterMap: Map<String, String>
    ) : Int {
        // Each entry becomes key then value, and the entries are joined with ", " before hashing,
        // so {a=1, b=2} becomes "a1, b2". The same pairs in another iteration order give another
        // hash and therefore another cache key.
        return parameterMap.entries.map { "${it.key}${it.value}" }.joinToString().hashCode()
    }
}
