/*
 * Converts enum values between the hcpservice types and the same-named api.data domain types by
 * looking up the target constant with the source constant's name. Each converter calls
 * valueOf(name), so it throws IllegalArgumentException when the target enum has no constant
 * spelled exactly the same. A constant added on one side only therefore breaks that conversion at
 * runtime, not at compile time. Every function maps hcpservice to domain except one, and
 * HomeApplianceGroup is the only type converted in both directions.
 */
package com.telvivel.welvirix.core.homeappliance.maptodomain

import com.telvivel.welvirix.hcpservice.Access
import com.telvivel.welvirix.hcpservice.ConnectionState
import com.telvivel.welvirix.hcpservice.ConnectionType
import com.telvivel.welvirix.hcpservice.ErrorState
import com.telvivel.welvirix.hcpservice.EventHandling
import com.telvivel.welvirix.hcpservice.EventLevel
import com.telvivel.welvirix.hcpservice.EventState
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.ProductBrand
import com.telvivel.welvirix.hcpservice.ProgramExecution
import com.telvivel.welvirix.hcpservice.PropertyKind
import com.telvivel.welvirix.hcpservice.ServiceState
import com.telvivel.welvirix.hcpservice.SynchronizationState
import com.telvivel.welvirix.hcpservice.ValueType

// This only contains converters for Enums which are 1:1 mappings

fun Access.toDomainAccess() = com.telvivel.welvirix.core.homeappliance.api.data.Access.valueOf(this.name)

/**
 * The lookup is case-sensitive and by name only, so a constant named X maps to the domain constant
 * X whatever its ordinal or declaration order.
 */
fun ConnectionState.toDomainConnectionState() = com.telvivel.welvirix.core.homeappliance.api.data.ConnectionState.valueOf(this.name)

fun ConnectionType.toDomainConnectionType() = com.telvivel.welvirix.core.homeappliance.api.data.ConnectionType.valueOf(this.name)

fun ErrorState.toDomainErrorState() = com.telvivel.welvirix.core.homeappliance.api.data.ErrorState.valueOf(this.name)

fun EventHandling.toDomainEventHandling() = com.telvivel.welvirix.core.homeappliance.api.data.EventHandling.valueOf(this.name)

fun EventLevel.toDomainEventLevel() = com.telvivel.welvirix.core.homeappliance.api.data.EventLevel.valueOf(this.name)

fun EventState.toDomainEventState() = com.telvivel.welvirix.core.homeappliance.api.data.EventState.valueOf(this.name)

/**
 * The receiver is non-null, and the caller in the description mapper skips a null brand with
 * ?.run, so null never reaches valueOf.
 */
fun ProductBrand.toDomainProductBrand() = com.telvivel.welvirix.core.homeappliance.api.data.ProductBrand.valueOf(this.name)

fun ProgramExecution.toDomainProgramExecution() = com.telvivel.welvirix.core.homeappliance.api.data.ProgramExecution.valueOf(this.name)

fun PropertyKind.toDomainPropertyKind() = com.telvivel.welvirix.core.homeappliance.api.data.PropertyKind.valueOf(this.name)

fun ServiceState.toDomainServiceState() = com.telvivel.welvirix.core.homeappliance.api.data.ServiceState.valueOf(this.name)

fun SynchronizationState.toDomainSynchronizationState() = com.telvivel.welvirix.core.homeappliance.api.data.SynchronizationState.valueOf(this.name)

fun ValueType.toDomainValueType() = com.telvivel.welvirix.core.homeappliance.api.data.ValueType.valueOf(this.name)

fun com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup.toHcpHomeApplianceGroup() = HomeApplianceGroup.valueOf(this.name)

fun HomeApplianceGroup.toDomainHomeApplianceGroup() = com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup.valueOf(this.name)
