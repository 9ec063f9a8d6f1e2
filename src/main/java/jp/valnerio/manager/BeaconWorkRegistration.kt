package jp.valnerio.manager

/**
 * A one-off beacon-list request is watched like the scheduled one.
 */
typealias BeaconWorkRegistration = MonitoringBeaconsRegistration
