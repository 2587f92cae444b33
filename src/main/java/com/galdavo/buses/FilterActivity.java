/*
 * Lets the user narrow a bus list by operator, by boarding point and by an AC/non-AC and
 * sleeper/seater type, then returns the choice to the calling activity. onCreate loads the buses
 * from ResultIPC and any earlier filter from the intent. initView binds the views, and
 * getdatatoset builds deduplicated, sorted checkbox lists and re-selects whatever the earlier
 * filter held. Checkbox listeners and the four type tiles keep the shared Selected_* lists and the
 * Selected map current. On Apply, ischecked packs them into a new Bus_Fliter_Data_DTO that is sent
 * back with RESULT_FIRST_USER.
 */
package com.galdavo.buses;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdavo.R;
import com.galdavo.buses.pojo.AvailableBusesDTO;
import com.galdavo.buses.pojo.BoardingDetails_Pojo;
import com.galdavo.buses.pojo.Bus_Fliter_Data_DTO;
import com.galdavo.common.activities.ResultIPC;
import com.galdavo.custom.FontTypeface;
import com.galdavo.utils.BackActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class FilterActivity extends BackActivity implements View.OnClickListener{
    ArrayList<AvailableBusesDTO> availableBusesDTO;
    /**
     * The filter chosen on an earlier visit, or null when the intent carried none. It decides
     * which boxes and tiles start selected, and ischecked replaces it with a fresh object on
     * Apply.
     */
    Bus_Fliter_Data_DTO filterdeatils;
    /**
     * Scratch reference reassigned for each bus inside getdatatoset; afterwards it holds only the
     * last bus's boarding list.
     */
    ArrayList<BoardingDetails_Pojo> BoardingDetailsArray;
    TextView Travels, boarding_point, Done, Apply, ClearFilter, ToolBar_Title;
    LinearLayout Ac_lyt, Non_ac_lyt, Sleeper_lyt, Seater_lyt, operator_lyt, boarding_lyt,
            filter__Operator_content_lyt,
            filter__boarding_content_lyt;
    ImageView Ac_Img, Non_Ac_Img, Sleeper_Img, Seater_Image;
    TextView AC_TextV, Non_AC_TextV, Sleeper_TextV, Seater_TextV;
    /**
     * Sent back as the "Filter" extra: true on Apply, false on Clear, and still null if neither
     * was tapped.
     */
    Boolean Filter;
    /**
     * Set by the select and deselect helpers to mirror the highlighted tiles. The tile listeners
     * decide from Selected_BusType, not from these flags.
     */
    Boolean AC = false, NONAC = false, Sleeper = false, Seater = false;
    /**
     * Filled with one entry per bus (and per boarding stop) including repeats, then deduplicated
     * and sorted in place by getdatatoset.
     */
    ArrayList<String> Operators = new ArrayList<>();
    ArrayList<String> BoardingPoints = new ArrayList<>();
    ArrayList<String> BusType = new ArrayList<>();
    /**
     * Keys of Selected. The helpers pair them with the type codes: ACSEATER with "1", ACSLEEPER
     * with "2", NONACSEATER with "3", NONACSLEEPER with "4".
     */
    String AcSL = "ACSLEEPER";
    String AcST = "ACSEATER";
    String NonAcST = "NONACSEATER";
    String NonAcSL = "NONACSLEEPER";
    /**
     * Operator names exactly as their checkbox labels show them.
     */
    ArrayList<String> Selected_Operators = new ArrayList<>();
    /**
     * Boarding points are stored lowercased, so both matching an earlier filter and toggling
     * compare lowercase text.
     */
    ArrayList<String> Selected_Boarding = new ArrayList<>();
    /**
     * Type codes "1" to "4" may appear twice; AC plus Sleeper gives [1, 2, 2, 4]. ArrayList.remove
     * drops one occurrence, so deselecting AC leaves [2, 4] and Sleeper keeps its codes.
     */
    ArrayList<String> Selected_BusType = new ArrayList<>();
    /**
     * Holds one value per key: "Operators" and "Boardings" keep only the most recently checked
     * name, and each type name keeps its code.
     */
    HashMap<String, String> Selected = new HashMap<>();
    /**
     * Gets Selected appended on Apply and is handed to the filter as its filter array.
     */
    ArrayList<HashMap<String, String>> Items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        inittoolbar();
        ToolBar_Title = (TextView) findViewById(R.id.toolbartitle);
        ToolBar_Title.setText("" + getResources().getString(R.string.filter_by_txt));
        // The bus list travels through ResultIPC under this int code, with -1 passed when the
        // extra is absent. The earlier filter comes as a serializable extra and is null when none
        // was sent.
        int code = getIntent().getIntExtra("bigdata:synccode", -1);
        availableBusesDTO = ResultIPC.get().getBusesLargeData(code);
        filterdeatils = (Bus_Fliter_Data_DTO) getIntent().getSerializableExtra("filters");
        // initView must run first, because getdatatoset adds checkboxes to the containers it looks
        // up.
        initView();
        getdatatoset();
    }

    protected void initView() {
        Ac_Img = (ImageView) findViewById(R.id.ac_image);
        Non_Ac_Img = (ImageView) findViewById(R.id.non_ac_image);
        Sleeper_Img = (ImageView) findViewById(R.id.sleeper_image);
        Seater_Image = (ImageView) findViewById(R.id.seater_image);

        Ac_lyt = (LinearLayout) findViewById(R.id.ac_lyt);
        Non_ac_lyt = (LinearLayout) findViewById(R.id.non_ac_lyt);
        Sleeper_lyt = (LinearLayout) findViewById(R.id.sleeper_lyt);
        Seater_lyt = (LinearLayout) findViewById(R.id.seater_lyt);

        AC_TextV = (TextView) findViewById(R.id.AC_Button);
        Non_AC_TextV = (TextView) findViewById(R.id.Non_AcButton);
        Sleeper_TextV = (TextView) findViewById(R.id.Sleeper_Button);
        Seater_TextV = (TextView) findViewById(R.id.Non_Sleeper);

        boarding_point = (TextView) findViewById(R.id.board_tv);
        Travels = (TextView) findViewById(R.id.operator_tv);
        Apply = (TextView) findViewById(R.id.Apply);
        ClearFilter = (TextView) findViewById(R.id.Clear_filter);
        Done = (TextView) findViewById(R.id.OK);
        filter__Operator_content_lyt = (LinearLayout) findViewById(R.id.check_box_operator_layout);
        filter__boarding_content_lyt = (LinearLayout) findViewById(R.id.check_box_boarding_layout);
        operator_lyt = (LinearLayout) findViewById(R.id.operators_lyt);
        boarding_lyt = (LinearLayout) findViewById(R.id.board_lyt);

        boarding_point.setOnClickListener(this);
        Travels.setOnClickListener(this);
        Apply.setOnClickListener(this);
        ClearFilter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final Animation moveRight = AnimationUtils.loadAnimation(this, R.anim.move_right);
        final Animation moveLeft = AnimationUtils.loadAnimation(this, R.anim.move_left);
        switch (v.getId()) {
            case R.id.Apply:
                // Apply and Clear both return RESULT_FIRST_USER. The "Filter" flag tells the caller
                // which one happened, and only Apply also sends "filters".
                Filter = true;
                ischecked();
                Intent intent = new Intent();
                intent.putExtra("filters", filterdeatils);
                intent.putExtra("Filter", Filter);
                setResult(RESULT_FIRST_USER, intent);
                finish();
                break;
            case R.id.Clear_filter:
                Filter = false;
                intent = new Intent();
                intent.putExtra("Filter", Filter);
                setResult(RESULT_FIRST_USER, intent);
                finish();
                break;
            // Shows the boarding-point panel in place of the operator panel and slides the
            // boarding list in from the left-move animation.
            case R.id.board_tv:
                operator_lyt.setVisibility(View.GONE);
                filter__Operator_content_lyt.setVisibility(View.GONE);
                boarding_lyt.setVisibility(View.VISIBLE);
                filter__boarding_content_lyt.setVisibility(View.VISIBLE);
                filter__boarding_content_lyt.startAnimation(moveLeft);
                break;
            // The reverse switch: hides boarding points and slides the operator list in.
            case R.id.operator_tv:
                boarding_lyt.setVisibility(View.GONE);
                filter__boarding_content_lyt.setVisibility(View.GONE);
                operator_lyt.setVisibility(View.VISIBLE);
                filter__Operator_content_lyt.setVisibility(View.VISIBLE);
                filter__Operator_content_lyt.startAnimation(moveRight);
                break;
        }
    }

    public void getdatatoset() {
        // Each bus contributes its operator, every one of its boarding stops and its seat type,
        // duplicates included.
        for (int i = 0; i < availableBusesDTO.size(); i++) {
            Operators.add(availableBusesDTO.get(i).getTravels());
            BoardingDetailsArray = availableBusesDTO.get(i).getBoardingTimes();
            for (int j = 0; j < BoardingDetailsArray.size(); j++)
                BoardingPoints.add(BoardingDetailsArray.get(j).getLocation());
            BusType.add(availableBusesDTO.get(i).getSeatType());
        }

        // The HashSet drops repeats, and sorting then gives a fixed order because the set's order
        // is arbitrary. Operators sort case-sensitively, so "Zeta" comes before "alpha"; the other
        // two lists ignore case.
        Set<String> listToSet = new HashSet<String>();
        listToSet.addAll(Operators);
        Operators.clear();
        Operators.addAll(listToSet);
        Collections.sort(Operators);
        SetOperator_Layout(Operators, filter__Operator_content_lyt);


        listToSet = new HashSet<String>();
        listToSet.addAll(BoardingPoints);
        BoardingPoints.clear();
        BoardingPoints.addAll(listToSet);
        Collections.sort(BoardingPoints, String.CASE_INSENSITIVE_ORDER);
        SetBoarding_Layout(BoardingPoints, filter__boarding_content_lyt);


        // Only whether BusType is empty matters to SetBustype_Layout; its values are never
        // displayed.
        listToSet = new HashSet<String>();
        listToSet.addAll(BusType);
        BusType.clear();
        BusType.addAll(listToSet);
        Collections.sort(BusType, String.CASE_INSENSITIVE_ORDER);
        SetBustype_Layout(BusType);
    }

    /**
     * Adds one checkbox per operator to the given container in list order, ticking those in the
     * earlier filter. Does nothing for an empty list.
     */
    private void SetOperator_Layout(ArrayList<String> Op_List, LinearLayout linearLayout) {
        if (Op_List.size() > 0) {
            final CheckBox[] checkboxs = new CheckBox[Op_List.size()];
            for (int index = 0; index < Op_List.size(); index++) {
                final CheckBox checkBox = new CheckBox(this);
                checkBox.setTypeface(new FontTypeface(this).getTypefaceAndroid());
                checkBox.setText("" + Op_List.get(index));
                linearLayout.addView(checkBox);
                checkboxs[index] = checkBox;
                // The box is ticked before its listener is attached, so setChecked(true) does not
                // fire it; otherwise the name just added to Selected_Operators would be toggled
                // straight back out.
                if (filterdeatils != null) {
                    if (filterdeatils.getOperators().contains(checkBox.getText().toString())) {
                        checkBox.setChecked(true);
                        Selected_Operators.add(checkBox.getText().toString());
                    }
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Toggles by list membership rather than by isChecked, so the list must
                        // already match the box states. Selected.remove(key, value) removes the
                        // entry only while it still holds this name, so unchecking an older pick
                        // leaves the latest name in the map.
                        if (Selected_Operators.contains(checkBox.getText().toString())) {
                            Selected_Operators.remove(checkBox.getText().toString());
                            Selected.remove("Operators", checkBox.getText().toString());
                            System.out.println("Selected box  " + checkBox.getText().toString());
                        } else {
                            Selected_Operators.add(checkBox.getText().toString());
                            Selected.put("Operators", checkBox.getText().toString());
                            System.out.println("Selected box  " + checkBox.getText().toString());
                        }
                    }
                });
            }
        }
    }

    /**
     * Same construction as SetOperator_Layout, but membership is tracked on the lowercased label.
     */
    private void SetBoarding_Layout(ArrayList<String> boarding_List, LinearLayout linearLayout) {
        if (boarding_List.size() > 0) {
            final CheckBox[] checkboxs = new CheckBox[boarding_List.size()];
            for (int index = 0; index < boarding_List.size(); index++) {
                final CheckBox checkBox = new CheckBox(this);
                checkBox.setTypeface(new FontTypeface(this).getTypefaceAndroid());
                checkBox.setText("" + boarding_List.get(index));
                linearLayout.addView(checkBox);
                checkboxs[index] = checkBox;
                if (filterdeatils != null) {
                    // The earlier filter's boarding points must be lowercase to match here, since
                    // the label is lowercased before the lookup.
                    if (filterdeatils.getBoardingPoints().contains(checkBox.getText().toString().toLowerCase())) {
                        checkBox.setChecked(true);
                        Selected_Boarding.add(checkBox.getText().toString().toLowerCase());
                    }
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (Selected_Boarding.contains(checkBox.getText().toString().toLowerCase())) {
                            Selected_Boarding.remove(checkBox.getText().toString().toLowerCase());
                            Selected.remove("Boardings", checkBox.getText().toString().toLowerCase());
                            System.out.println("Selected box  " + checkBox.getText().toString());
                        } else {
                            Selected_Boarding.add(checkBox.getText().toString().toLowerCase());
                            Selected.put("Boardings", checkBox.getText().toString().toLowerCase());
                            System.out.println("Selected box  " + checkBox.getText().toString());
                        }
                    }
                });
            }
        }
    }

    /**
     * Restores the type tiles from the earlier filter and wires the four tiles, but only when at
     * least one bus type exists.
     */
    private void SetBustype_Layout(ArrayList<String> busType_List) {
        if (busType_List.size() > 0) {
            // Each test demands an exact code set, so at most one matches. Two codes come from a
            // single tile: {2, 4} is Sleeper alone. A single code is what ischecked leaves for a
            // tile pair: "2" alone re-selects AC and Sleeper. An empty set highlights nothing.
            if (filterdeatils != null) {
                if (filterdeatils.getBusType().contains("1") && filterdeatils.getBusType().contains("2") && !filterdeatils.getBusType().contains("3") && !filterdeatils.getBusType().contains("4"))
                    AC_Selected();

                if (filterdeatils.getBusType().contains("3") && filterdeatils.getBusType().contains("4") && !filterdeatils.getBusType().contains("1") && !filterdeatils.getBusType().contains("2"))
                    NonAc_Selected();

                if (filterdeatils.getBusType().contains("2") && filterdeatils.getBusType().contains("4") && !filterdeatils.getBusType().contains("1") && !filterdeatils.getBusType().contains("3"))
                    Sleeper_Selected();

                if (filterdeatils.getBusType().contains("1") && filterdeatils.getBusType().contains("3") && !filterdeatils.getBusType().contains("2") && !filterdeatils.getBusType().contains("4"))
                    Seater_Selected();

                if (!filterdeatils.getBusType().contains("1") && !filterdeatils.getBusType().contains("3") && filterdeatils.getBusType().contains("2") && !filterdeatils.getBusType().contains("4")) {
                    AC_Selected();
                    Sleeper_Selected();
                }

                if (filterdeatils.getBusType().contains("1") && !filterdeatils.getBusType().contains("3") && !filterdeatils.getBusType().contains("2") && !filterdeatils.getBusType().contains("4")) {
                    AC_Selected();
                    Seater_Selected();
                }

                if (!filterdeatils.getBusType().contains("1") && !filterdeatils.getBusType().contains("3") && !filterdeatils.getBusType().contains("2") && filterdeatils.getBusType().contains("4")) {
                    NonAc_Selected();
                    Sleeper_Selected();
                }

                if (!filterdeatils.getBusType().contains("1") && filterdeatils.getBusType().contains("3") && !filterdeatils.getBusType().contains("2") && !filterdeatils.getBusType().contains("4")) {
                    NonAc_Selected();
                    Seater_Selected();
                }
            }

            // AC and non-AC exclude each other: a tap first clears a full non-AC pair, then
            // toggles AC. With [3, 4] a tap gives [1, 2]; with [1, 2] it gives []; with [1, 2, 2,
            // 4] it gives [2, 4].
            Ac_lyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Selected_BusType.contains("3") && Selected_BusType.contains("4"))
                        NonAc_Not_Selected();
                    if (Selected_BusType.contains("1") && Selected_BusType.contains("2"))
                        AC_Not_Selected();
                    else
                        AC_Selected();
                }
            });
            // Mirror of the AC tile: a full AC pair is cleared first, then non-AC toggles.
            Non_ac_lyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Selected_BusType.contains("1") && Selected_BusType.contains("2"))
                        AC_Not_Selected();
                    if (Selected_BusType.contains("3") && Selected_BusType.contains("4"))
                        NonAc_Not_Selected();
                    else
                        NonAc_Selected();
                }
            });
            // Sleeper and seater exclude each other the same way. With AC plus Seater, [1, 2, 1,
            // 3], clearing seater leaves [2, 1], and adding sleeper gives [2, 1, 2, 4], which is
            // AC plus Sleeper.
            Sleeper_lyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Selected_BusType.contains("1") && Selected_BusType.contains("3"))
                        Seater_Not_Selected();
                    if (Selected_BusType.contains("2") && Selected_BusType.contains("4"))
                        Sleeper_Not_Selected();
                    else
                        Sleeper_Selected();
                }
            });
            // Mirror of the sleeper tile: a full sleeper pair is cleared first, then seater
            // toggles.
            Seater_lyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Selected_BusType.contains("2") && Selected_BusType.contains("4"))
                        Sleeper_Not_Selected();
                    if (Selected_BusType.contains("1") && Selected_BusType.contains("3"))
                        Seater_Not_Selected();
                    else
                        Seater_Selected();
                }
            });
        }
    }

    /**
     * Builds a fresh filter from the current selections, after collapsing a chosen tile pair to
     * the one type code both tiles share.
     */
    public void ischecked() {
        filterdeatils = new Bus_Fliter_Data_DTO();
        filterdeatils.setBusType(Selected_BusType);
        // Each test needs three codes and the absence of the fourth, so at most one fires. AC plus
        // Sleeper, [1, 2, 2, 4], holds 1, 2 and 4 but not 3, so it becomes [2]. When a test fires,
        // Selected is cleared down to that single type entry, dropping any Operators or Boardings
        // keys.
        if (filterdeatils.getBusType().contains("1") && filterdeatils.getBusType().contains("2") && filterdeatils.getBusType().contains("4") && !filterdeatils.getBusType().contains("3")) {
            Selected_BusType.clear();
            Selected_BusType.add("2");
            Selected.clear();
            Selected.put(AcSL, "2");
        }
        if (filterdeatils.getBusType().contains("1") && filterdeatils.getBusType().contains("2") && filterdeatils.getBusType().contains("3") && !filterdeatils.getBusType().contains("4")) {
            Selected_BusType.clear();
            Selected_BusType.add("1");
            Selected.clear();
            Selected.put(AcST, "1");
        }

        if (filterdeatils.getBusType().contains("2") && filterdeatils.getBusType().contains("3") && filterdeatils.getBusType().contains("4") && !filterdeatils.getBusType().contains("1")) {
            Selected_BusType.clear();
            Selected_BusType.add("4");
            Selected.clear();
            Selected.put(NonAcSL, "4");
        }
        if (filterdeatils.getBusType().contains("1") && filterdeatils.getBusType().contains("3") && filterdeatils.getBusType().contains("4") && !filterdeatils.getBusType().contains("2")) {
            Selected_BusType.clear();
            Selected_BusType.add("3");
            Selected.clear();
            Selected.put(NonAcST, "3");
        }

        // Bus type is set again so the result carries the list as it stands after any collapse.
        filterdeatils.setOperators(Selected_Operators);
        filterdeatils.setBoardingPoints(Selected_Boarding);
        filterdeatils.setBusType(Selected_BusType);
        Items.add(Selected);
        filterdeatils.setFilter_Array(Items);
    }

    /**
     * Highlights the AC tile and adds both AC codes. Adds are not deduplicated, and the tile
     * listeners call this only when the pair is not already fully present.
     */
    public void AC_Selected() {
        AC_TextV.setTextColor(getResources().getColor(R.color.GreenLight));
        Ac_Img.setImageResource(R.drawable.ac_green_icon);
        AC = true;
        Selected_BusType.add("1");
        Selected_BusType.add("2");

        Selected.put(AcST, "1");
        Selected.put(AcSL, "2");

    }

    /**
     * remove drops one occurrence of each code, so a code also held by a still-selected sleeper or
     * seater tile survives.
     */
    public void AC_Not_Selected() {
        AC_TextV.setTextColor(getResources().getColor(R.color.text_primary));
        Ac_Img.setImageResource(R.drawable.ac_icon);
        AC = false;

        Selected_BusType.remove("1");
        Selected_BusType.remove("2");
        Selected.remove(AcST);
        Selected.remove(AcSL);
    }

    /**
     * Highlights non-AC and adds its seater and sleeper codes, 3 and 4.
     */
    public void NonAc_Selected() {
        Non_AC_TextV.setTextColor(getResources().getColor(R.color.GreenLight));
        Non_Ac_Img.setImageResource(R.drawable.non_ac_green_icon);
        NONAC = true;
        Selected_BusType.add("3");
        Selected_BusType.add("4");
        Selected.put(NonAcST, "3");
        Selected.put(NonAcSL, "4");

    }

    /**
     * Removes one occurrence each of 3 and 4, keeping any copy owned by the sleeper or seater
     * tile.
     */
    public void NonAc_Not_Selected() {
        Non_AC_TextV.setTextColor(getResources().getColor(R.color.text_primary));
        Non_Ac_Img.setImageResource(R.drawable.non_ac_icon);
        NONAC = false;

        Selected_BusType.remove("3");
        Selected_BusType.remove("4");
        Selected.remove(NonAcST);
        Selected.remove(NonAcSL);
    }

    /**
     * Sleeper spans one AC and one non-AC code, 2 and 4, which is why it overlaps both AC tiles.
     */
    public void Sleeper_Selected() {
        Sleeper_TextV.setTextColor(getResources().getColor(R.color.GreenLight));
        Sleeper_Img.setImageResource(R.drawable.sleeper_seat_icon_green);
        Sleeper = true;
        Selected_BusType.add("2");
        Selected_BusType.add("4");
        Selected.put(AcSL, "2");
        Selected.put(NonAcSL, "4");

    }

    /**
     * Removes one occurrence each of 2 and 4; an AC or non-AC selection keeps its own copy.
     */
    public void Sleeper_Not_Selected() {
        Sleeper_TextV.setTextColor(getResources().getColor(R.color.text_primary));
        Sleeper_Img.setImageResource(R.drawable.sleeper_seat_icon_grey);
        Sleeper = false;

        Selected_BusType.remove("2");
        Selected_BusType.remove("4");
        Selected.remove(AcSL);
        Selected.remove(NonAcSL);
    }

    /**
     * Seater spans codes 1 and 3, one from each AC tile.
     */
    public void Seater_Selected() {
        Seater_TextV.setTextColor(getResources().getColor(R.color.GreenLight));
        Seater_Image.setImageResource(R.drawable.seat_icon_green);
        Seater = true;
        Selected_BusType.add("1");
        Selected_BusType.add("3");
        Selected.put(AcST, "1");
        Selected.put(NonAcST, "3");
    }

    /**
     * Removes one occurrence each of 1 and 3 and restores the grey seat icon.
     */
    public void Seater_Not_Selected() {
        Seater_TextV.setTextColor(getResources().getColor(R.color.text_primary));
        Seater_Image.setImageResource(R.drawable.seat_available);
        Seater = false;
        Selected_BusType.remove("1");
        Selected_BusType.remove("3");
        Selected.remove(AcST);
        Selected.remove(NonAcST);
    }

    /**
     * Leaving by back sets no result, so the caller gets the default canceled result without a
     * "Filter" extra.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
