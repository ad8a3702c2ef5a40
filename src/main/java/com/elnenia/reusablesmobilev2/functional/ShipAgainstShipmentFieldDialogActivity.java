/*
 * Shows a dialog-style screen for editing a shipment truck's shipping fields and returns the
 * edited values to the caller. onCreate reads the truck, the type, pickup, reference and stop
 * values and three visibility flags from the launching intent. It then fills five autocomplete
 * fields from lists held by GlobalContext, prefills every field, and only after that attaches text
 * watchers and item-click listeners. The watchers clear a field's stored id whenever its text
 * changes, and the click listeners store the id of the chosen entry, so an id survives only for
 * text picked from a dropdown. Most changes re-evaluate whether OK is enabled; OK writes the
 * free-text fields into the truck and returns everything with RESULT_OK, while Cancel returns
 * RESULT_CANCELED.
 */
package com.elnenia.reusablesmobilev2.functional;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnenia.reusablesmobilev2.GlobalContext;
import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.adapters.CommonAutoCompleteAdapter;
import com.elnenia.reusablesmobilev2.models.Common;
import com.elnenia.reusablesmobilev2.models.ShipmentTruck;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.Log;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppAutoCompleteTextView;
import com.elnenia.reusablesmobilev2.views.AppEditText;
import com.elnenia.reusablesmobilev2.views.AppTextView;

import java.util.ArrayList;

public class ShipAgainstShipmentFieldDialogActivity extends BaseActivity {

    /**
     * These views are bound by ButterKnife.bind in onCreate and are null before that call, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.autocompleteCarrier)
    AppAutoCompleteTextView autocompleteCarrier;
    @BindView(R.id.autocompleteDock)
    AppAutoCompleteTextView autocompleteDock;
    @BindView(R.id.autocompleteMethod)
    AppAutoCompleteTextView autocompleteMethod;
    @BindView(R.id.autocompletePickupLocation)
    AppAutoCompleteTextView autocompletePickupLocation;
    @BindView(R.id.autocompleteType)
    AppAutoCompleteTextView autocompleteType;
    @BindView(R.id.edtPro)
    AppEditText edtPro;
    @BindView(R.id.edtReference)
    AppEditText edtReference;
    @BindView(R.id.edtRoute)
    AppEditText edtRoute;
    @BindView(R.id.edtSeal)
    AppEditText edtSeal;
    @BindView(R.id.edtStop)
    AppEditText edtStop;
    @BindView(R.id.edtTrailer)
    AppEditText edtTrailer;
    @BindView(R.id.edtWeight)
    AppEditText edtWeight;
    @BindView(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @BindView(R.id.llFocus)
    LinearLayout llFocus;
    @BindView(R.id.llPickupLocation)
    LinearLayout llPickupLocation;
    @BindView(R.id.txtCancel)
    AppTextView txtCancel;
    @BindView(R.id.txtOk)
    AppTextView txtOk;
    /**
     * Each adapter wraps a list from GlobalContext. setData searches getCommonArrayListAll to
     * prefill a field, while the click listeners read getCommonArrayList at the clicked position.
     */
    private CommonAutoCompleteAdapter carrierListAutoCompleteAdapter;
    private CommonAutoCompleteAdapter dockListAutoCompleteAdapter;
    private CommonAutoCompleteAdapter pickupAutoCompleteAdapter;
    private CommonAutoCompleteAdapter shipMethodLocationAutoCompleteAdapter;
    /**
     * Read from the intent, changed in place by the listeners and navigateBack, and returned under
     * the same extra key. It must be present, because setData and the watchers dereference it
     * without a null check.
     */
    private ShipmentTruck shipmentTruck;
    private CommonAutoCompleteAdapter typeAutoCompleteAdapter;
    /**
     * These start empty, but getIntentData overwrites them with getStringExtra, which yields null
     * when the caller omits the extra.
     */
    private String type = "";
    private String reference = "";
    private String stop = "";
    /**
     * Ids of the chosen type and pickup entries. Editing the matching field resets each one to an
     * empty string.
     */
    private String typeId;
    private String pickupId;
    /**
     * Caller-supplied flags that decide in setData whether the pickup row, the reference field and
     * the stop field start visible. navigateBack returns them unchanged.
     */
    private boolean isPickup = false;
    private boolean isReference = false;
    private boolean isStop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_shipagainstshipment_fields);
        // Binding must come before initComponent, because that method configures the bound views.
        ButterKnife.bind(this);
        // Must run before initComponent, whose setData prefills the fields from these values.
        getIntentData();
        initComponent();
        initializeEMDKAndDisableScanner();
        Log.e("DialogActivity onCreate ");
    }


    /**
     * Copies every extra into fields. The boolean flags default to false when absent, and nothing
     * is read if there is no intent.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            shipmentTruck = (ShipmentTruck) intent.getSerializableExtra("shipmentTruck");
            typeId = intent.getStringExtra("typeId");
            type = intent.getStringExtra("type");
            pickupId = intent.getStringExtra("pickupId");
            reference = intent.getStringExtra("reference");
            stop = intent.getStringExtra("stop");
            isPickup = intent.getBooleanExtra("isPickup", false);
            isReference = intent.getBooleanExtra("isReference", false);
            isStop = intent.getBooleanExtra("isStop", false);
        }
    }

    /**
     * Builds the adapters, prefills the fields through setData, and then registers the listeners.
     * The listeners are attached after setData so that the prefill setText calls do not fire the
     * watchers and wipe the ids just read from the intent. The OK button keeps its layout-defined
     * enabled state until the first change calls setShipEnableDisable.
     */
    private void initComponent() {

        // Only the carrier and method dropdowns span the parent's full width; the others keep the
        // default width.
        autocompleteCarrier.setDropDownWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        autocompleteMethod.setDropDownWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        carrierListAutoCompleteAdapter = new CommonAutoCompleteAdapter(this, GlobalContext.getInstance().getCarrierList());
        autocompleteCarrier.setAdapter(carrierListAutoCompleteAdapter);
        // A threshold of 1 makes suggestions appear after a single typed character.
        autocompleteCarrier.setThreshold(1);

        shipMethodLocationAutoCompleteAdapter = new CommonAutoCompleteAdapter(this, GlobalContext.getInstance().getShipMethodList());
        autocompleteMethod.setAdapter(shipMethodLocationAutoCompleteAdapter);
        autocompleteMethod.setThreshold(1);

        dockListAutoCompleteAdapter = new CommonAutoCompleteAdapter(this, GlobalContext.getInstance().getDockDoorList());
        autocompleteDock.setAdapter(dockListAutoCompleteAdapter);
        autocompleteDock.setThreshold(1);

        submitAdapter();
        setData();

        edtStop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the trimmed stop text current, so navigateBack returns what is on screen.
                stop = editable.toString().trim();
                setShipEnableDisable();
            }
        });
        edtReference.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {/*No Implementation*/}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {/*No Implementation*/}

            @Override
            public void afterTextChanged(Editable editable) {
                reference = editable.toString().trim();
                setShipEnableDisable();
            }
        });

        autocompletePickupLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {/*No Implementation*/}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {/*No Implementation*/}

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit drops the id, including the text replacement a dropdown pick causes.
                // AutoCompleteTextView replaces the text before calling the item-click listener,
                // so the listener restores the id afterwards. The carrier, method, type and dock
                // watchers rely on the same order.
                pickupId = "";
                setShipEnableDisable();
            }
        });

        autocompleteType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {/*No Implementation*/}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {/*No Implementation*/}

            @Override
            public void afterTextChanged(Editable editable) {
                typeId = "";
                type = "";
                setShipEnableDisable();
            }
        });
        autocompleteCarrier.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {/*No Implementation*/}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {/*No Implementation*/}

            @Override
            public void afterTextChanged(Editable editable) {
                // The carrier becomes empty until an entry is picked, so typed text that matches
                // no list entry returns an empty carrier.
                shipmentTruck.carrier = "";
                setShipEnableDisable();
            }
        });
        autocompleteMethod.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {/*No Implementation*/}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {/*No Implementation*/}

            @Override
            public void afterTextChanged(Editable editable) {
                shipmentTruck.method = "";
                setShipEnableDisable();
            }
        });
        autocompleteDock.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {/*No Implementation*/}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {/*No Implementation*/}

            @Override
            public void afterTextChanged(Editable editable) {
                // This watcher does not re-evaluate OK, because setShipEnableDisable never
                // requires a dock door.
                shipmentTruck.dockdoor = "";
            }
        });

        autocompleteCarrier.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Places the cursor at the start of the chosen text.
                autocompleteCarrier.setSelection(0);
                // Stores the id of the clicked row, not its displayed name.
                shipmentTruck.carrier = ((CommonAutoCompleteAdapter) parent.getAdapter()).getCommonArrayList().get(position).id;
                hideFocus();
            }
        });

        autocompleteMethod.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                autocompleteMethod.setSelection(0);
                shipmentTruck.method = ((CommonAutoCompleteAdapter) parent.getAdapter()).getCommonArrayList().get(position).id;
                hideFocus();

            }
        });

        autocompleteDock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                autocompleteDock.setSelection(0);
                shipmentTruck.dockdoor = ((CommonAutoCompleteAdapter) parent.getAdapter()).getCommonArrayList().get(position).id;
                hideFocus();
            }
        });

        autocompleteType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row from the type adapter field rather than from the parent's adapter,
                // which the other listeners use.
                Common common = typeAutoCompleteAdapter.getCommonArrayList().get(position);
                typeId = common.id;
                // Clearing these fires their watchers, which reset reference and stop to empty
                // strings. A new type therefore always starts with blank reference and stop
                // values.
                edtReference.setText("");
                edtStop.setText("");
                type = common.name;
                // The comparisons ignore case. Choosing "Tendered" shows the reference field and
                // hides the stop field, "MS" does the reverse, and any other type hides both and
                // their container.
                if (common.name.equalsIgnoreCase("Tendered")) {
                    edtReference.setVisibility(View.VISIBLE);
                } else {
                    edtReference.setVisibility(View.GONE);
                }
                if (common.name.equalsIgnoreCase("MS")) {
                    edtStop.setVisibility(View.VISIBLE);
                } else {
                    edtStop.setVisibility(View.GONE);
                }
                if (common.name.equalsIgnoreCase("Tendered") || common.name.equalsIgnoreCase("MS")) {
                    linearLayout1.setVisibility(View.VISIBLE);
                } else {
                    linearLayout1.setVisibility(View.GONE);
                }
                autocompleteType.setSelection(0);
                // Re-evaluated after the visibility changes, because isShown in the check now
                // gives a different answer.
                setShipEnableDisable();
                hideFocus();
            }
        });

        autocompletePickupLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                autocompletePickupLocation.setSelection(0);
                pickupId = ((CommonAutoCompleteAdapter) parent.getAdapter()).getCommonArrayList().get(position).id;
                setShipEnableDisable();
                hideFocus();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("DialogActivity onStart ");
    }


    @Override
    protected void onStop() {
        super.onStop();
        Log.e("DialogActivity onStop ");
    }


    /**
     * Enables OK only when the type, carrier and method texts are non-blank, and when the pickup
     * text is non-blank if its row is shown. If the stop field is shown, its text alone decides;
     * otherwise a shown reference field decides. For example, with type "MS" and carrier and
     * method filled, an empty stop keeps OK disabled, and typing "3" enables it. Only text is
     * checked, not ids, and isShown also needs every ancestor to be visible.
     */
    private void setShipEnableDisable() {

        if (autocompleteType.getText().toString().trim().length() <= 0 || autocompleteCarrier.getText().toString().trim().length() <= 0 ||
                autocompleteMethod.getText().toString().trim().length() <= 0) {
            txtOk.setEnabled(false);
        } else if (llPickupLocation.isShown() && autocompletePickupLocation.getText().toString().trim().length() == 0) {
            txtOk.setEnabled(false);
        } else if (edtStop.isShown()) {
            txtOk.setEnabled(edtStop.getText().toString().trim().length() > 0);
        } else if (edtReference.isShown()) {
            txtOk.setEnabled(edtReference.getText().toString().trim().length() > 0);
        } else {
            txtOk.setEnabled(true);
        }

    }

    private void hideFocus() {
        // Moves focus to a neutral layout so that no input field keeps it. Keyboard errors are
        // printed rather than thrown.
        llFocus.requestFocus();
        try {
            StaticUtils.hideKeyBoard(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the type and pickup adapters the same way as the other three, with a threshold of 1.
     */
    private void submitAdapter() {

        typeAutoCompleteAdapter = new CommonAutoCompleteAdapter(this, GlobalContext.getInstance().getTypeList());
        autocompleteType.setAdapter(typeAutoCompleteAdapter);
        autocompleteType.setThreshold(1);


        pickupAutoCompleteAdapter = new CommonAutoCompleteAdapter(this, GlobalContext.getInstance().getPickupLocationList());
        autocompletePickupLocation.setAdapter(pickupAutoCompleteAdapter);
        autocompletePickupLocation.setThreshold(1);
    }

    /**
     * An empty id or "0" means nothing is selected. Each loop shows the name of the first entry
     * whose id equals the stored id, with a case-sensitive match; continue skips non-matches, and
     * break stops at the first match. Unlike method and dock, the carrier field is left untouched
     * when it has no id.
     */
    @SuppressWarnings("UnnecessaryContinue")
    private void setData() {

        if (!TextUtils.isEmpty(shipmentTruck.carrier) && !shipmentTruck.carrier.equalsIgnoreCase("0")) {
            ArrayList<Common> commonArrayList = carrierListAutoCompleteAdapter.getCommonArrayListAll();
            for (int i = 0; i < commonArrayList.size(); i++) {
                if (shipmentTruck.carrier.equals(commonArrayList.get(i).id)) {
                    autocompleteCarrier.setText(carrierListAutoCompleteAdapter.getCommonArrayListAll().get(i).name);
                } else {
                    continue;
                }
                break;
            }
        }

        if (!TextUtils.isEmpty(shipmentTruck.method) && !shipmentTruck.method.equalsIgnoreCase("0")) {
            ArrayList<Common> commonArrayList = shipMethodLocationAutoCompleteAdapter.getCommonArrayListAll();
            for (int i = 0; i < commonArrayList.size(); i++) {
                if (shipmentTruck.method.equals(commonArrayList.get(i).id)) {
                    autocompleteMethod.setText(commonArrayList.get(i).name);
                } else {
                    continue;
                }
                break;
            }
        } else {
            autocompleteMethod.setText("");
        }
        if (!TextUtils.isEmpty(shipmentTruck.dockdoor) && !shipmentTruck.dockdoor.equalsIgnoreCase("0")) {
            ArrayList<Common> commonArrayList = dockListAutoCompleteAdapter.getCommonArrayListAll();
            for (int i = 0; i < commonArrayList.size(); i++) {
                if (shipmentTruck.dockdoor.equals(commonArrayList.get(i).id)) {
                    autocompleteDock.setText(commonArrayList.get(i).name);
                } else {
                    continue;
                }
                break;
            }
        } else {
            autocompleteDock.setText("");
        }
        // The type is shown by name from the intent, and the typeId from the intent is kept
        // without a lookup.
        autocompleteType.setText(type);
        // The container linearLayout1 is made visible if either the reference field or the stop
        // field is shown.
        if (isReference) {
            linearLayout1.setVisibility(View.VISIBLE);
            edtReference.setVisibility(View.VISIBLE);
            edtReference.setText(reference);
        } else {
            edtReference.setVisibility(View.GONE);
        }

        if (isStop) {
            linearLayout1.setVisibility(View.VISIBLE);
            edtStop.setVisibility(View.VISIBLE);
            edtStop.setText(stop);
        } else {
            edtStop.setVisibility(View.GONE);
        }
        // These free-text fields are prefilled directly from the truck and read back in
        // navigateBack.
        edtTrailer.setText(shipmentTruck.trailer);
        edtPro.setText(shipmentTruck.pro);
        edtWeight.setText(shipmentTruck.weight);
        edtRoute.setText(shipmentTruck.routed);
        edtSeal.setText(shipmentTruck.seal);

        // The name is set in a posted Runnable, which runs after initComponent has attached the
        // pickup watcher. Its setText clears pickupId, so the next line restores the id from the
        // matched entry.
        if (isPickup) {
            llPickupLocation.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(pickupId) && !pickupId.equalsIgnoreCase("0")) {
                ArrayList<Common> pickupList = pickupAutoCompleteAdapter.getCommonArrayListAll();
                // The matching index stays in the field i for the posted runnable
                for (i = 0; i < pickupList.size(); i++) {
                    if (pickupId.equals(pickupList.get(i).id)) {
                        autocompletePickupLocation.post(new Runnable() {
                            @Override
                            public void run() {
                                autocompletePickupLocation.setText(pickupList.get(i).name);
                                pickupId = pickupList.get(i).id;
                            }
                        });

                    } else {
                        continue;
                    }
                    break;
                }

            } else {
                autocompletePickupLocation.setText("");
            }

        } else {
            llPickupLocation.setVisibility(View.GONE);
        }
    }

    /**
     * A field rather than a local, because an anonymous Runnable can only capture effectively
     * final locals, and the loop index changes on each pass. After the break it holds the matched
     * index.
     */
    int i;

    /**
     * Hides any loading dialog and shows the throwable's message in a failure dialog.
     */
    @Override
    public void errorResponse(int requestType, Throwable e) {
        hideLoadingDialog();
        DialogUtils.showFailureDialog(this, e.getMessage(), null);
    }

    /**
     * Hides any loading dialog and shows the string resource for a missing connection.
     */
    @Override
    public void noInternetConnection(int requestType) {
        hideLoadingDialog();
        DialogUtils.showFailureDialog(this, getString(R.string.internet_connection_not_available), null);
    }


    /**
     * A tap on the main layout only drops focus and the keyboard. Each dropdown icon opens its
     * full suggestion list when the adapter's source list is non-empty, and shows a no-data
     * failure dialog otherwise.
     */
    @Override
    @OnClick({R.id.txtCancel, R.id.txtOk, R.id.imgDropdownCarrier, R.id.imgDropdownType,
            R.id.imgDropdownPickupLocation, R.id.rlMainLayout, R.id.imgDropdownDock,
            R.id.imgDropdownMethod})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlMainLayout:
                hideFocus();
                break;
            case R.id.txtCancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.txtOk:
                navigateBack();
                break;
            case R.id.imgDropdownCarrier:
                if (carrierListAutoCompleteAdapter.getCommonArrayListAll().size() > 0) {
                    autocompleteCarrier.showDropDown();
                } else {
                    DialogUtils.showFailureDialog(this, getString(R.string.no_data_found), null);
                }
                break;
            case R.id.imgDropdownMethod:
                if (shipMethodLocationAutoCompleteAdapter.getCommonArrayListAll().size() > 0) {
                    autocompleteMethod.showDropDown();
                } else {
                    DialogUtils.showFailureDialog(this, getString(R.string.no_data_found), null);
                }
                break;
            case R.id.imgDropdownDock:
                if (dockListAutoCompleteAdapter.getCommonArrayListAll().size() > 0) {
                    autocompleteDock.showDropDown();
                } else {
                    DialogUtils.showFailureDialog(this, getString(R.string.no_data_found), null);
                }
                break;
            case R.id.imgDropdownType:
                if (typeAutoCompleteAdapter.getCommonArrayListAll().size() > 0) {
                    autocompleteType.showDropDown();
                } else {
                    DialogUtils.showFailureDialog(this, getString(R.string.no_data_found), null);
                }
                break;

            case R.id.imgDropdownPickupLocation:
                if (pickupAutoCompleteAdapter.getCommonArrayListAll().size() > 0) {
                    autocompletePickupLocation.showDropDown();
                } else {
                    DialogUtils.showFailureDialog(this, getString(R.string.no_data_found), null);
                }
                break;
            default:
        }
    }

    /**
     * Carrier, method and dock door are not read here, because the listeners already stored their
     * ids, or an empty string if the text was typed. The result uses the same extra keys that
     * getIntentData reads, so the caller can pass it back in unchanged.
     */
    private void navigateBack() {
        shipmentTruck.trailer = edtTrailer.getText().toString().trim();
        shipmentTruck.weight = edtWeight.getText().toString().trim();
        shipmentTruck.routed = edtRoute.getText().toString().trim();
        shipmentTruck.pro = edtPro.getText().toString().trim();
        shipmentTruck.seal = edtSeal.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("shipmentTruck", shipmentTruck);
        intent.putExtra("typeId", typeId);
        intent.putExtra("type", type);
        intent.putExtra("pickupId", pickupId);
        intent.putExtra("reference", reference);
        intent.putExtra("stop", stop);
        intent.putExtra("isPickup", isPickup);
        intent.putExtra("isReference", isReference);
        intent.putExtra("isStop", isStop);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        // Sets a shared static flag in StaticUtils before the base class tears down.
        StaticUtils.IS_CAMERA_DESTROY = true;
        super.onDestroy();
        Log.e("ShipAgainsShipment onDestroy ");
    }
}
