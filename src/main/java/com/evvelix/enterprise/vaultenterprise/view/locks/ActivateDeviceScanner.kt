/*
 * Runs a continuous barcode decoder on a camera preview and turns a scanned "lockId:code" text
 * into an activation request on the activity-scoped ActivateDeviceViewModel. The preview binding
 * is created in onCreateView. Camera permission is requested when the view is created, after a
 * ScanEvent.Error, and after an invalid code; the grant result resumes or pauses the preview.
 * barcodeResult acts only when the stored activation mode is ScanQRCode and the parent's scanner
 * layout is not visible. Permission subscriptions collect in disposable, which is cleared in
 * onDestroyView when the binding is dropped.
 */
package com.evvelix.enterprise.vaultenterprise.view.locks

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.evvelix.enterprise.core.model.enums.ActivationMode
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.fragment.ActivateDeviceFragment
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.ActivateDeviceViewModel
import com.tbruyelle.rxpermissions2.RxPermissions
import common.FeatureFlags
import common.ScanEvent
import common.ScannerBinding
import o.PreferenceStore as SharedPreferencesStore
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ActivateDeviceScanner : MLView(), BarcodeCallback {
  private val viewModel by activityViewModels<ActivateDeviceViewModel>()

  private val disposable = CompositeDisposable()

  @Inject lateinit var networkReceiver: FeatureFlags
  @Inject lateinit var sharedPreferences: SharedPreferencesStore

  private var binding: ScannerBinding? = null

  /**
   * Injection happens here so that networkReceiver and sharedPreferences are set before onResume
   * and barcodeResult read them.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    AndroidSupportInjection.inject(this)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    binding = ScannerBinding.inflate(inflater, container, false)
    binding?.let {
      // Registers this fragment as the callback, so barcodeResult fires for each decoded code
      // until stopDecoding is called.
      it.cameraPreview.decodeContinuous(this)
    }
    return binding?.root
  }

  override fun onResume() {
    if (networkReceiver.isEnabled(VaultEnterpriseApp.instance)) {
      binding!!.cameraPreview?.resume()
    }
    super.onResume()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Only ScanEvent.Error is handled; it re-requests permission, which resumes the preview if
    // granted, and other events are ignored.
    viewModel.scanSubject
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(
            onNext = { scan ->
              when (scan) {
                is ScanEvent.Error -> requestCameraPermission()
              }
            },
            onError = { VaultEnterpriseApp.logError(it) })
        .addTo(viewDisposables)

    requestCameraPermission()
  }

  override fun onPause() {
    super.onPause()
    binding!!.cameraPreview.pause()
  }

  override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {}

  override fun barcodeResult(result: BarcodeResult?) {
    val isScanningVisible =
        try {
          // If the parent is not an ActivateDeviceFragment, the cast throws and the layout counts
          // as not visible.
          val fragment = parentFragment as ActivateDeviceFragment
          fragment.binding.scannerLayout.visibility == View.VISIBLE
        } catch (ex: Exception) {
          false
        }
    val activateMode = sharedPreferences.getActivationMode()
    if (activateMode == ActivationMode.ScanQRCode.value && !isScanningVisible) {

      viewModel.run {
        try {
          (parentFragment as ActivateDeviceFragment).binding.scannerLayout.visibility =
              View.INVISIBLE
        } catch (ex: Exception) {}

        // Decoding stops before parsing, so a null text returns here with decoding stopped and no
        // error emitted.
        binding!!.cameraPreview.stopDecoding()
        val code = result?.text ?: return

        // For example, "ab12:xy9" splits into two parts and, if isValid accepts them, gives lock
        // id "AB12" and code "XY9"; text containing "//" or without exactly one colon falls
        // through to the error.
        if (!code.contains("//")) {
          val data = code.split(":")
          if (data.size == 2 && isValid(data[0], data[1])) {
            setLockId(data[0].uppercase())
            state.activationCode = data[1].uppercase()
            // The request reads state.activationCode, which must be assigned on the line above
            // first.
            viewModel.activationRequest.onNext(createRequest(state.deviceId, state.activationCode))
            setScanned(true)
            return@run
          }
        }

        errors.onNext(ActivateDeviceViewModel.ActivateDeviceErrors.InvalidQRCode())
        requestCameraPermission()
      }
    }
  }

  private fun requestCameraPermission() {
    // A grant resumes the preview and a denial pauses it.
    RxPermissions(this)
        .request(Manifest.permission.CAMERA)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(onNext = { allow ->
          if (allow && binding != null) {
            binding!!.cameraPreview.resume()
          } else {
            binding!!.cameraPreview.pause()
          }
        })
        .addTo(disposable)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // clear rather than dispose, so the same container still accepts subscriptions if the view is
    // created again.
    disposable.clear()
    binding = null
  }

  companion object
}
