package talritix.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import talritix.data.CEPASReader
import talritix.data.TalriTixCard

/** Whether the device can read cards: it has no NFC, NFC is switched off, or it is on. */
enum class NfcStatus { UNSUPPORTED, OFF, ON }

/**
 * The transit card reader's state, kept by MainActivity (`lifecycle.addObserver(state)`): while the activity is
 * resumed the device's NFC status is followed and a card held to the phone is read (NFC reader mode); the card read
 * last, or that the last read failed (the card was moved away too soon, or is not a CEPAS card).
 */
class TalriTixState : DefaultLifecycleObserver {
    /**
     * UNSUPPORTED until the first onResume reads the real status.
     */
    var nfcStatus by mutableStateOf(NfcStatus.UNSUPPORTED)
        private set
    var card by mutableStateOf<TalriTixCard?>(null)
        private set
    var readFailed by mutableStateOf(false)
        private set

    private var resumed: Activity? = null
    private val nfcSwitched = object : BroadcastReceiver() {
        // Acts only while resumed; a broadcast after onPause finds resumed null and is ignored.
        override fun onReceive(context: Context, intent: Intent) = resumed?.let(::follow) ?: Unit
    }

    override fun onResume(owner: LifecycleOwner) {
        val activity = owner as Activity
        resumed = activity
        activity.registerReceiver(nfcSwitched, IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED))
        // Read the status now, as the receiver only hears later changes.
        follow(activity)
    }

    override fun onPause(owner: LifecycleOwner) {
        val activity = owner as Activity
        // Cleared first, so a late NFC broadcast does nothing.
        resumed = null
        activity.unregisterReceiver(nfcSwitched)
        // Reader mode is disabled only when the last status read found NFC on, which is when it
        // was enabled.
        if (nfcStatus == NfcStatus.ON) NfcAdapter.getDefaultAdapter(activity)?.disableReaderMode(activity)
    }

    private fun follow(activity: Activity) {
        val hasNfc = activity.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)
        val adapter = if (hasNfc) NfcAdapter.getDefaultAdapter(activity) else null
        nfcStatus = when {
            adapter == null -> NfcStatus.UNSUPPORTED
            adapter.isEnabled -> NfcStatus.ON
            else -> NfcStatus.OFF
        }
        if (nfcStatus == NfcStatus.ON) {
            adapter?.enableReaderMode(activity, ::onTagDiscovered, READER_FLAGS, null)
        }
    }

    /** Reads the card of a tag held to the phone (NFC reader mode's callback). */
    fun onTagDiscovered(tag: Tag) {
        // A tag without IsoDep cannot be read as a CEPAS card, so the read counts as failed.
        val isoDep = IsoDep.get(tag) ?: return run { readFailed = true }
        try {
            isoDep.connect()
            // The previous card stays shown until a new read completes; a failed read only sets
            // readFailed.
            card = TalriTixCard(CEPASReader(isoDep::transceive).read(tag.id))
            readFailed = false
        } catch (e: Exception) {
            Log.e("talritix", "Error reading the card", e)
            readFailed = true
        } finally {
            // Closed whether the read completed or threw.
            isoDep.close()
        }
    }

    companion object {
        /**
         * NFC-A and NFC-B tags, with the NDEF check skipped, since the card is read by APDUs.
         */
        const val READER_FLAGS = NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK
    }
}
