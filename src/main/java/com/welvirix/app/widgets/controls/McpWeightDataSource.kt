/*
 * Specializes the numeric data source to Int values, as McpWeightItem reads.
 */
package com.welvirix.app.widgets.controls

interface McpWeightDataSource : NumericDataSource<Int>
