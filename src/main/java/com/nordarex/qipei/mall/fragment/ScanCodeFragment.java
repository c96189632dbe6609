/*
 * Drives a camera barcode scanner tab: once camera permission is confirmed, each decoded or typed
 * code goes to a universal scan-code lookup. The answer either opens the cart screen or runs a
 * product search, whose hits are added to the cart or listed in a dialog. While a code is handled
 * the camera is paused by suspendScanning. It restarts only after resumeScanning has been called
 * twice: once by the one-second timer and once when handling ends (an error, an empty or single
 * result, or a dialog closing). Cart additions cast the host to SaleGoodsListActivity, so the
 * fragment must live in that activity.
 */
package com.nordarex.qipei.mall.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.EditText;

import com.zallerix.ar.view.ScanView;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.util.PermissionUtils;
import com.obsarix.bdcodehelper.widget.InputDialog;
import com.obsarix.bdcodehelper.widget.ListDialog;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.mall.CartKuCunActivity;
import com.nordarex.qipei.mall.SaleGoodsListActivity;
import com.nordarex.qipei.mall.contract.SaleGoodsListView;
import com.nordarex.qipei.mall.adapter.SaleGoodsAdapter;
import com.nordarex.qipei.mall.bean.SaleGoodsListModel;
import com.nordarex.qipei.mall.presenter.SaleGoodsPresenter;
import com.nordarex.qipei.qumei.bean.QmSearchBean;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.widget.CameraScanView;

import java.util.HashMap;

import com.obsarix.bdcodehelper.util.KeyboardUtils;
public class ScanCodeFragment extends BaseFragment {

    private CameraScanView cameraView;
    private SaleGoodsPresenter presenter;
    private Dialog resultDialog;
    private Dialog permissionDialog;
    /**
     * Set once the first camera request is made, so a later onResume with no rationale to show can
     * tell a lasting refusal from a first visit.
     */
    private boolean cameraRequested;
    /**
     * Both flags must be cleared before cameraView.resumeScan is called. See resumeScanning.
     */
    private boolean scanReady = true;
	/**
	 * Set by suspendScanning and cleared by the next resumeScanning call; while it is set, a
	 * resume call only clears it and leaves the camera paused.
	 */
	private boolean waitingResult = false;

	@Override
    protected int setLayoutId() {
        return R.layout.fragment_scan_code;
    }

    @Override
    protected void initView() {
        cameraView = (CameraScanView) mainView.findViewById(R.id.camera_view);
        cameraView.setScanMode(8);
        
        cameraView.setOnCartClickListner(new ScanView.OnCartClickListener() {
			
			@Override
			public void onCartClick() {
				CartKuCunActivity.start(activity);
			}
		});
        
        cameraView.setInputCodeListner(new ScanView.OnInputCodeListener() {
			
			@Override
			public void onInputCode() {
				showInputCodeDialog();
			}
		});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cameraView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
		// Stops decoding while the tab is not in front; onResume restarts it through startScanning
		// once the permission is confirmed.
		cameraView.pauseScan();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Once refused for good, a request is denied at once and its return resumes this tab, so
        // the settings dialog is shown instead of asking again.
        if(PermissionUtils.hasPermission(activity, Manifest.permission.CAMERA)) {
            startScanning();
        } else if(!cameraRequested || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            // Recorded before the request, so the next onResume after a denial reaches the
            // settings dialog unless a rationale is still offered.
            cameraRequested = true;
            PermissionUtils.requestPermissions(activity, Manifest.permission.CAMERA);
        } else if(permissionDialog == null || !permissionDialog.isShowing()) {
            permissionDialog = PermissionUtils.createPermissionDialog(activity, Manifest.permission.CAMERA);
            permissionDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array means the request was cancelled, so nothing is done. A
        // denial asks again at once, and this repeats for as long as the user keeps denying,
        // unless it was refused for good.
        if(grantResults.length != 0) {
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanning();
            } else if(ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                PermissionUtils.requestPermissions(activity, Manifest.permission.CAMERA);
            }
        }
    }

    private void startScanning() {
		// Each decoded code comes back through this listener to onScanResult; startScan runs on
		// every resume that finds the permission granted.
		cameraView.startScan(new CameraScanView.OnScanResultListener() {

            @Override
            public void onScanResult(String result) {
                ScanCodeFragment.this.onScanResult(result);
            }
        });
    }

    /**
     * Pauses the camera and arms both resume conditions: scanReady waits for the one-second timer,
     * and waitingResult waits for the code's handling to finish.
     */
    private void suspendScanning() {
    	scanReady = false;
		waitingResult = true;
    	scheduleResume();
    	cameraView.pauseScan();
	}

	/**
	 * Only the second call after a suspend restarts the camera. Example: a lookup fails after 300
	 * ms, so this call sees scanReady false and just clears waitingResult; at 1000 ms the timer
	 * sets scanReady and calls again, and both checks pass. If the timer comes first, it only
	 * clears waitingResult, and the later result restarts the camera.
	 */
	private void resumeScanning() {
        if (scanReady && !waitingResult) {
            cameraView.resumeScan();
        }
        waitingResult = false;
    }

    @Override
    protected void initData() {
        presenter = new SaleGoodsPresenter(activity, new SaleGoodsListView.Listener() {
            @Override
            public void showSaleGoods(SaleGoodsListModel data) {
                // An empty result, a single match and an error all resume scanning. A single
                // match goes straight to the cart.
                if(data.getTotalCount() == 0) {
                    MessageUtils.showToast(activity, "没有相关商品信息");
                    hideProgeress();
                    resumeScanning();
                } else if(data.getTotalCount() == 1) {
                    ((SaleGoodsListActivity)activity).addToCart(data.getList().get(0).getSkuId(),
							data.getList().get(0).getSerialCode());
                    hideProgeress();
                    resumeScanning();
                } else {
                    // With several hits the camera stays paused until the list dialog is
                    // dismissed, whose listener calls resumeScanning.
                    hideProgeress();
                    showResultList(data);
                }
            }

            @Override
            public void showSaleGoodsError(String error) {
                hideProgeress();
                resumeScanning();
            }
        });
    }

    @Override
    public void refreshData() {

    }

    private void showInputCodeDialog() {
        InputDialog.InputDialogBuilder builder = new InputDialog.InputDialogBuilder(activity);
        builder.setTitle("请输入商品条形码或串码");
        builder.setHint("请输入条形码");
        builder.setPositiveButton(activity.getString(R.string.dialog_positive), new InputDialog.OnInputConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog, String content) {
                // An empty entry keeps the dialog open with a hint, because dismiss is only
                // reached once a code is sent.
                if(TextUtils.isEmpty(content)) {
                    MessageUtils.showToast(activity, "请输入商品条形码或串码");
                } else {
                    queryByCode(content);
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton(activity.getString(R.string.dialog_negative), null);
        final InputDialog inputDialog = builder.create();
        inputDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                EditText edt_content = (EditText) inputDialog.findViewById(R.id.edt_content);
                KeyboardUtils.showSoftInput(edt_content);
            }
        });
        inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardUtils.hideSoftInput(activity);
                // Counts as the handling-done call owed to the suspend made when the dialog
                // opened.
                resumeScanning();
            }
        });
        inputDialog.show();
        // Suspending here keeps the camera from decoding while the dialog is open.
        suspendScanning();
    }

    private void searchGoods(String code) {
        showProgeress();
        // The presenter was built in initData with the listener that turns its answer into a cart
        // addition, a list or a toast.
        presenter.querySaleGoods("", code,
                1, 10, false);
    }

    private void onScanResult(String result) {
        LogUtils2.logInfo("ScanCodeFragment", "sca-result:" + result);

        // Link-like results are rejected without suspending, so the camera keeps scanning.
        if(result.startsWith("http") || result.startsWith("ftp") || result.startsWith("https")) {
            MessageUtils.showToast(activity, "无法识别，请扫条形码或串码");
        } else {
            suspendScanning();
            queryByCode(result);
        }
    }

    public boolean dismissResultDialog() {
        // Returns true only when it closed a visible list, so the caller can tell whether the
        // event was used.
        if(resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
            return true;
        }

        return false;
    }

    private void showResultList(final SaleGoodsListModel model) {
        if(resultDialog != null) {
			resultDialog = null;
        }
        SaleGoodsAdapter adapter = new SaleGoodsAdapter(activity, model.getList());
        adapter.setImagePrefix(model.getPreUrl());
        adapter.notifyDataSetChanged();
        // Each row's add button adds that row's item to the cart; this listener does not dismiss
        // the dialog itself.
        adapter.setOnAddCartListener(new SaleGoodsAdapter.AddCartListener() {
            @Override
            public void onAddCart(int position, String skuId) {
                ((SaleGoodsListActivity)activity).addToCart(model.getList().get(position).getSkuId(),
                		model.getList().get(position).getSerialCode());
            }
        });
        ListDialog.ListDialogBuilder builder = new ListDialog.ListDialogBuilder(activity);
        builder.setAdapter(adapter);
        builder.setTitle("扫码结果列表");
        resultDialog = builder.create();
        // Closing the list is the end of handling, so it supplies the resume call owed to the
        // suspend.
        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resumeScanning();
            }
        });
        resultDialog.show();
    }

    private void scheduleResume() {
        // A Handler made with no argument posts to the current thread's looper; after 1000 ms the
        // callback marks the delay as over and tries to resume.
        new Handler().postDelayed(new Runnable() {
            
            @Override
            public void run() {
            	scanReady = true;
                resumeScanning();
            }
        }, 1000);
    }
    
    /**
     * 扫码查询
     */
    private void queryByCode(final String barCode) {
       	RetailApiService api = ServiceFactory.create(RetailApiService.class);
		HashMap<String, String> params = new HashMap<>();
		params.put("searchKey", barCode);
		// The code is sent as JSON under searchKey; bindToLifecycle ties the request to the
		// fragment's lifecycle.
		api.searchQumei("qm.universalScanCode", JsonUtils.toJson(params).toString())
			.compose(new ResponseTransformer<>())
			.compose(new LoadingTransformer<>(activity, true))
			.compose(bindToLifecycle())
			.subscribe(new RequestObserver<QmSearchBean>(activity, this, false, true) {
				@Override
				public void onSuccess(QmSearchBean data) {
					handleResult(data);
				}
				
				@Override
				public void onFail(Throwable error) {
					if (error != null) {
						error.printStackTrace();
					}
					MessageUtils.showToast(activity, "扫描失败");
					// Resumes here so a failed lookup does not leave the camera paused.
					resumeScanning();
				}
				
				// A null body is handled as a failure. A codeType of cart opens the cart screen
				// for the returned source pin; any other type runs the product search on the same
				// code.
				public void handleResult(QmSearchBean result) {
					if (result == null) {
						onFail(null);
					} else {
						if (TextUtils.equals("cart", result.getCodeType())) {
							String sourcePin = result.getSourcePin();
							CartKuCunActivity.start(activity, sourcePin);
						} else {
							searchGoods(barCode);
						}
					}
				}
			});
    }

}
