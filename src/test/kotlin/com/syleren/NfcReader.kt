package com.syleren

import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import nfc.CepasCardImage
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowIsoDep
import java.io.File

// The phone's NFC reader, which Robolectric leaves out: its switch and a card held to it.

/** Switches NFC on or off, as the system settings do (the device has a reader from then on): the app hears the new state. */
fun switchNfc(on: Boolean) {
    val app = RuntimeEnvironment.getApplication()
    // The feature is declared first, since NfcAdapter.getDefaultAdapter returns null on a device
    // without it.
    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
    shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(on)
    app.sendBroadcast(Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
        .putExtra(NfcAdapter.EXTRA_ADAPTER_STATE, if (on) NfcAdapter.STATE_ON else NfcAdapter.STATE_OFF))
    // Idled so the broadcast is delivered before the next step.
    shadowOf(Looper.getMainLooper()).idle()
}

/** Holds the card of a card image (e.g. src/test/resources/nfc/ezlink.card) to the phone, whose reader mode then reads it. */
fun presentCard(image: File) {
    val card = CepasCardImage(image.readText())
    // Held before dispatch, since the reader transceives while the tag is dispatched.
    HeldCardIsoDep.card = card
    // The tag offers only ISO-DEP, with one empty extras bundle for that technology.
    val tag = Tag.createMockTag(card.id, intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L)
    shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).dispatchTagDiscovered(tag)
}

/** The ISO-DEP link of the tag held to the phone (robolectric.properties' shadow of IsoDep): the card answers it. */
@Implements(IsoDep::class)
class HeldCardIsoDep : ShadowIsoDep() {
    @Implementation
    public override fun transceive(data: ByteArray): ByteArray = card?.transceive(data) ?: throw TagLostException()

    companion object {
        // Shared by every shadow instance; the card last presented stays held.
        var card: CepasCardImage? = null
    }
}
