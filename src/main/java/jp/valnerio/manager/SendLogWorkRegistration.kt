package jp.valnerio.manager

/**
 * A one-off log send is watched like the scheduled one.
 */
typealias SendLogWorkRegistration = SendLogsRegistration
