/*
 * Realm module naming every SDK entity class kept in the database. library = true makes it a
 * library module, so the app's Realm configuration has to include it explicitly next to its own
 * module; a class missing from this list cannot be stored through it, and a class added to the
 * entities must be listed here too.
 */
package jp.valnerio.module

import io.realm.annotations.RealmModule
import jp.valnerio.entities.BbSettings
import jp.valnerio.entities.BeaconGroup
import jp.valnerio.entities.BeaconLog
import jp.valnerio.entities.CachedBeacon
import jp.valnerio.entities.ContentSendSetting
import jp.valnerio.entities.Contents
import jp.valnerio.entities.ContentsLog
import jp.valnerio.entities.GeofenceInfo
import jp.valnerio.entities.Holiday
import jp.valnerio.entities.LocationLog
import jp.valnerio.entities.SdkConfigData
import jp.valnerio.entities.TargetBeaconInfo
import jp.valnerio.entities.UserGroup
import jp.valnerio.entities.UserStatus

/**
 * The SDK's classes in the database.
 */
@RealmModule(library = true, classes = [
    BbSettings::class, BeaconGroup::class, BeaconLog::class, CachedBeacon::class,
    ContentSendSetting::class, Contents::class, ContentsLog::class, GeofenceInfo::class,
    Holiday::class, LocationLog::class, SdkConfigData::class, TargetBeaconInfo::class,
    UserGroup::class, UserStatus::class
])
class BbModule
