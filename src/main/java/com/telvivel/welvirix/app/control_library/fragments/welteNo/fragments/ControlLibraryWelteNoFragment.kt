/*
 * Shows live probe information from the view model as text: the connection state, the dock's
 * details and battery levels, and the probe's temperature readings. Each of the three flows is
 * collected in its own coroutine tied to the view lifecycle, and each writes only to its own text
 * view.
 */
package com.telvivel.welvirix.app.control_library.fragments.welteNo.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseFragment2
import com.telvivel.welvirix.app.control_library.fragments.welteNo.viewmodels.ControlLibraryWelteNoVM
import app.ui.binding.WelteNoFragmentBinding
import com.telvivel.welvirix.app.utils.view.viewBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.logging2.loggerOf
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.probe.resistanceToPercent
import app.probe.voltageToPercent

class ControlLibraryWelteNoFragment :
    BaseFragment2(R.layout.control_library_fragment_bluetooth_probe) {

    /**
     * The binding is tied to the fragment's view, so it is read only from coroutines scoped to the
     * view lifecycle.
     */
    private val binding by viewBinding(WelteNoFragmentBinding::bind)
    private val viewModel: ControlLibraryWelteNoVM by viewModel()

    /**
     * Texts are built by string templates rather than resources, hence the lint suppression.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // The view lifecycle owner is used so the collectors end when the view is destroyed, even
        // if the fragment instance is kept.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is resumed: the block is cancelled on pause and
            // relaunched on each resume, so the flows are collected again from the start then.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Each flow gets its own child launch because collect suspends indefinitely and
                // would block any collector after it.
                launch {
                    viewModel.probeConnectionState.collect {
                        binding.connectionState.text = "Probe connection state:\n${it.name}"
                    }
                }
                launch {
                    viewModel.probeDockData.collect { data ->
                        loggerOf(this).debug("probeDockDataUC: $data")
                        // A null emission leaves the last shown dock text in place.
                        data ?: return@collect
                        // The dock's owner is picked by its address prefix
                        binding.dockData.text = "Dock data (${if (data.address.contains("56:5C")) "Alex" else "Sam"}'s):" +
                                "\nname = ${data.name}" +
                                "\naddress = ${data.address}" +
                                "\nsoftwareVersion = ${data.softwareVersion}" +
                                "\ndock battery % = ${data.dockVoltage.voltage.resistanceToPercent()}%" +
                                "\nprobe1 battery % = ${data.probe1Voltage.voltage.voltageToPercent()}%" +
                                "\nprobe2 battery % = ${data.probe2Voltage.voltage.voltageToPercent()}%\n"
                    }
                }
                launch {
                    // Every emission replaces the whole text with the ID and five temperature
                    // lines.
                    viewModel.probeData.collect { data ->
                        binding.data.text = "ID=${data.getIdText()}\n" +
                                "T1=${data.getT1Value()}°C\n" +
                                "T2=${data.getT2Value()}°C\n" +
                                "T3=${data.getT3Value()}°C\n" +
                                "T4=${data.getT4Value()}°C\n" +
                                "Ambient temp=${data.getAmbientTempValue()}°C\n"
                    }
                }
            }
        }
    }
}
