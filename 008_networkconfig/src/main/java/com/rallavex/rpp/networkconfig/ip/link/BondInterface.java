/*
 * A bond device named from its number. It keeps an ordered list of bonding options on top of the
 * inherited interface settings, adds them to the toString output and copies them when cloned.
 */
package com.rallavex.rpp.networkconfig.ip.link;

import com.rallavex.rpp.networkconfig.bonding.BondingOption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Bond interface bean class
 */
public class BondInterface extends TypedNetworkInterface {

	private final List<BondingOption<?>> bondingOptions = new ArrayList<BondingOption<?>>();
	private final Integer bondNum;

	public BondInterface(int bondNum) {
		// For example, bondNum 3 gives the device name "bond3", and that name alone is what the
		// inherited encode, equals and hashCode use.
		super("bond" + bondNum);
		this.bondNum = bondNum;
		this.type = NetworkInterfaceType.Bond;
	}

	public void setHwAddr(String hwAddr) {
		this.hwAddr = hwAddr;
	}

	public List<BondingOption<?>> getBondingOptions() {
		return Collections.unmodifiableList(this.bondingOptions);
	}

	@SuppressWarnings("unchecked")
	public void setBondingOptions(BondingOption<?>... bondingOptions) {
		// Replaces the list instead of appending to it, and a null array leaves it empty. A null
		// element inside the array is still added.
		this.bondingOptions.clear();
		if (bondingOptions != null) {
			this.bondingOptions.addAll(Arrays.asList(bondingOptions));
		}
	}

	public void addBondingOption(BondingOption<?> bondingOption) {
		if (bondingOption == null) {
			return;
		} else {
			this.bondingOptions.add(bondingOption);
		}
	}

	@Override
	public void toStringImpl(StringBuilder sb) {
		super.toStringImpl(sb);
		if (!this.bondingOptions.isEmpty()) {
			sb.append(" bondingOpts=").append(this.bondingOptions);
		}
	}

	@Override
	public BondInterface clone() {
		// Rebuilding from bondNum keeps the device name; populateClone copies the inherited
		// fields. The option objects themselves are shared, not cloned.
		BondInterface clone = new BondInterface(this.bondNum.intValue());
		populateClone(clone);
		clone.bondingOptions.addAll(this.bondingOptions);
		return clone;
	}

}
