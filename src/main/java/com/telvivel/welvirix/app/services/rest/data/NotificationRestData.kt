/*
 * Plain holder for one notification, nesting a context object and an actions list that may be null
 * rather than empty.
 */
package com.telvivel.welvirix.app.services.rest.data

class NotificationRestData(
    val identifier: String,
    val key: String,
    val context: NotificationRestDataContext,
    val title: String,
    val description: String,
    val status: String,
    val created: Long,
    val level: String,
    val scope: String,
    val actions: List<NotificationRestDataAction>?
)
