/*
 * Groups the key strings for the coffee maker bean container quick action: the option key, its
 * left and right enum values, and two keys prefixed with the view model name.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

object BeanContainerQuickActionConstants {
    private const val beanContainerSelectionOptionKey = "ConsumerProducts.CoffeeMaker.Option.BeanContainerSelection"
    private const val beanContainerLeftValue = "ConsumerProducts.CoffeeMaker.EnumType.BeanContainerSelection.Left"
    private const val beanContainerRightValue = "ConsumerProducts.CoffeeMaker.EnumType.BeanContainerSelection.Right"
    private const val beanContainerVMName = "BeanContainerQuickActionItemVM"
    /**
     * Both keys are built by string templates at compile time, for example
     * "BeanContainerQuickActionItemVM.selectedProgram", so renaming beanContainerVMName changes
     * them.
     */
    private const val selectedProgramKey = "$beanContainerVMName.selectedProgram"
    private const val selectedBeanContainerKey = "$beanContainerVMName.selectedBeanContainer"
}
