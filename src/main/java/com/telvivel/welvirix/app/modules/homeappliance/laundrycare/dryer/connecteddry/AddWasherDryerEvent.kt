package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.connecteddry

import com.telvivel.welvirix.app.event_bus.Event2

/**
 * Posted on the event bus when the connected-dry card offers to add an appliance because no
 * washer or washer-dryer is set up yet.
 */
class AddWasherDryerEvent : Event2
