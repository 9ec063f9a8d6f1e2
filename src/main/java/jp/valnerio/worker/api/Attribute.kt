package jp.valnerio.worker.api

/**
 * Free-form beacon attributes as the server sends them (name to value). GeoDao writes them back
 * to JSON and BbBeaconManager looks each requested name up there.
 */
class Attribute : HashMap<String, String>()
