/*
 * A list adapter that shows each registered device as a bare CheckBox row and tracks the checked
 * rows by device id. The change listener on each row adds or removes its id in checklist, and
 * getChecklist hands out a copy. setDataSet replaces the devices and clears every check.
 */
package com.veldero.reader.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.veldero.reader.bo.DeviceInfo;

import java.util.ArrayList;

/**
 * 已注册设备列表：每行一个可勾选的设备，勾选的设备编号由 getChecklist 取得（用于注销设备）。
 */
public class DeviceListAdapter extends BaseAdapter {
	private ArrayList<DeviceInfo> devices;
	/**
	 * The list holds device ids, not positions, so checks follow the device however rows are
	 * recycled, and the add guard keeps each id at most once.
	 */
	private final ArrayList<String> checklist = new ArrayList<String>();
	private Context context;

	public DeviceListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 设置设备列表，并清空勾选
	 */
	public void setDataSet(ArrayList<DeviceInfo> devices) {
		this.devices = devices;
		// The list is not notified here; the caller must refresh it after the swap.
		checklist.clear();
	}

	/**
	 * 勾选的设备编号
	 */
	public ArrayList<String> getChecklist() {
		// A copy is returned, so changes the caller makes cannot alter the adapter's checks.
		return new ArrayList<String>(checklist);
	}

	@Override
	public int getCount() {
		return devices != null ? devices.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		// Every row is a plain CheckBox, so any recycled view of that type is reused as it is.
		CheckBox box = view instanceof CheckBox ? (CheckBox) view : new CheckBox(context);
		final DeviceInfo device = devices.get(position);
		// The old listener is removed before setChecked restores the state; otherwise restoring a
		// recycled box would fire the previous row's listener and change that device's entry.
		box.setOnCheckedChangeListener(null);
		String name = device.getDeviceName() != null && device.getDeviceName().length() > 0 ? device.getDeviceName()
				: device.getDeviceId();
		box.setText(device.getDeviceType() != null && device.getDeviceType().length() > 0
				? name + "（" + device.getDeviceType() + "）" : name);
		box.setChecked(checklist.contains(device.getDeviceId()));
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				if (checked) {
					if (!checklist.contains(device.getDeviceId())) {
						checklist.add(device.getDeviceId());
					}
				} else {
					checklist.remove(device.getDeviceId());
				}
			}
		});
		return box;
	}
}
