/*
 * Wraps one native RAS transaction handle, registering itself in the shared handle map on
 * construction and removing itself on close. Request, confirm, reject and close run as callables
 * on the shared executor, and status changes only after the call returns without throwing.
 * getParam and setParam move parameter values between Java types and native structures.
 * getRASParamByType picks the native structure for a parameter kind, and dataConverter maps values
 * in either direction by their runtime type. A single watcher hears status changes made through
 * setStatus.
 */
package com.rallavex.proximo.h323stack;

import com.rallavex.proximo.h323stack.impl.CmAlias;
import com.rallavex.proximo.h323stack.impl.CmAliasType;
import com.rallavex.proximo.h323stack.impl.CmAlternateGatekeeper;
import com.rallavex.proximo.h323stack.impl.CmGuid;
import com.rallavex.proximo.h323stack.impl.CmNonStandardParam;
import com.rallavex.proximo.h323stack.impl.CmRASParam;
import com.rallavex.proximo.h323stack.impl.CmRASReason;
import com.rallavex.proximo.h323stack.impl.CmRASTrStage;
import com.rallavex.proximo.h323stack.impl.CmTransportAddress;
import com.rallavex.proximo.h323stack.impl.CmVendor;
import com.rallavex.proximo.h323stack.impl.RvCommands;
import com.rallavex.proximo.h323stack.impl.RvStatus;
import com.rallavex.proximo.h323stack.util.H323TypeConverter;
import com.rallavex.proximo.interfaces.h323.H323Exception;
import com.rallavex.proximo.interfaces.h323.H323Ras;
import com.rallavex.proximo.interfaces.h323.H323RasWatcher;
import com.rallavex.proximo.interfaces.h323.audit.SignalingMessageAuditor;
import com.rallavex.proximo.interfaces.h323.data.AliasAddress;
import com.rallavex.proximo.interfaces.h323.data.Guid;
import com.rallavex.proximo.interfaces.h323.data.NonStandardParam;
import com.rallavex.proximo.interfaces.h323.data.TerminalType;
import com.rallavex.proximo.interfaces.h323.data.Vendor;
import com.rallavex.proximo.interfaces.h323.gatekeeper.GatekeeperInfo;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.IntByReference;

import java.net.InetSocketAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.RejectedExecutionException;

public class H323RasImpl implements H323Ras {

	/**
	 * Fixed at construction and returned as-is by getRasTransaction.
	 */
	private final RasTransaction transaction;
	/**
	 * Native handle passed to every stack command issued by this object and used as the key in the
	 * shared map.
	 */
	final RvCommands.HRAS hsRas;
	final StackSharedVariables vars;
	
	private SignalingMessageAuditor auditor = null;
	/**
	 * Starts at INIT; close, confirm and reject assign it directly without notifying the watcher,
	 * unlike setStatus.
	 */
	private RasStatus status = RasStatus.INIT;
	/**
	 * Holds at most one watcher; addRasWatcher replaces any earlier one.
	 */
	private H323RasWatcher watcher = null;
	
	public H323RasImpl(StackSharedVariables vars, RvCommands.HRAS hsRas, final RasTransaction transaction) {
		this.vars = vars;
		this.transaction = transaction;
		this.hsRas = hsRas;
		// Registers this wrapper under its handle so the handle can be mapped back to this object;
		// close removes the entry.
		vars.rasi.put(hsRas, this);
	}
	
	@Override
	public void request()  throws H323Exception {
		RvStatus.processFuturePositiveIsOK(vars.executor, new Callable<RvStatus>() {
			public RvStatus call() {
				return vars.rvCommands.cmRASRequest(hsRas);
			}
		}, "cmRASRequest");
	}

	@Override
	public void close()  throws H323Exception {
		try {
			// The map entry is removed before the native close is attempted, so it is gone even if
			// that close then throws.
			vars.rasi.remove(hsRas);
			RvStatus.processFuturePositiveIsOK(vars.executor, new Callable<RvStatus>() {
				public RvStatus call() {
					return vars.rvCommands.cmRASClose(hsRas);
				}
			}, "cmRASClose");
		} catch (RejectedExecutionException ignore) {}
		this.status = RasStatus.CLOSED;
	}

	@Override
	public RasTransaction getRasTransaction() {
		return this.transaction;
	}

	@Override
	public void confirm() throws H323Exception {
		RvStatus.processFuturePositiveIsOK(vars.executor, new Callable<RvStatus>() {
			public RvStatus call() {
				return vars.rvCommands.cmRASConfirm(hsRas);
			}
		}, "cmRASConfirm");
		// Reached only when cmRASConfirm did not raise an exception.
		this.status = RasStatus.CONFIRMED;
	}

	@Override
	public void reject(RasReason reason) throws H323Exception {
		// The reason is converted before the task is queued so the callable only captures the
		// final native value.
		final CmRASReason rasReason = H323TypeConverter.reasonConverter(reason);
		RvStatus.processFuturePositiveIsOK(vars.executor, new Callable<RvStatus>() {
			public RvStatus call() {
				return vars.rvCommands.cmRASReject(hsRas, rasReason);
			}
		}, "cmRASReject");
		this.status = RasStatus.REJECTED;
	}

	@Override
	public Object[] getParam(RasParam rasParam, RasTrStage rasTrStage) throws H323Exception {
		// An empty array is returned when the stack reports zero or a negative count.
		Object[] result = new Object[0];
		CmRASParam param = H323TypeConverter.paramConverter(rasParam);
		CmRASTrStage stage = H323TypeConverter.stageConverter(rasTrStage);
		// The count is specific to this stage and parameter kind; each index below 0..numParams-1
		// is fetched separately.
		int numParams = vars.rvCommands.cmRASGetNumOfParams(hsRas, stage, param);
		if (numParams > 0) {
			result = new Object[numParams];
		}
		try {
			for (int i = 0; i < numParams; i++) {
				IntByReference len = new IntByReference();
				// A fresh structure per index, because each converted result may wrap its own
				// native data.
				Structure struct = getRASParamByType(param);

				if (struct != null) {
					// len carries the buffer size in bytes into the native call.
					len.setValue(struct.size());
					// write copies the Java fields to native memory before the call fills it, and
					// read copies the filled memory back into the fields.
					struct.write();
					RvStatus.processStatusPositiveIsOK(vars.rvCommands.cmRASGetParam(hsRas, stage, param, i, len, struct.getPointer()), "cmRASGetParam");
					struct.read();
					result[i] = dataConverter(struct, param);
				} else {
					// Parameters with no structure are integer-valued; the stack returns the value
					// through len, e.g. KeepAlive with len 0 converts to Boolean.FALSE.
					RvStatus.processStatusPositiveIsOK(vars.rvCommands.cmRASGetParam(hsRas, stage, param, i, len, Pointer.NULL), "cmRASGetParam");
					result[i] = dataConverter(len.getValue(), param);
				}
			}
		} catch (H323Exception e) {
			// Stop at the first failure and pass the error on to the caller
			throw e;
		}
		return result;
	}

	@Override
	public void setParam(RasParam rasParam, RasTrStage rasTrStage, Object ... data) throws H323Exception {
		CmRASParam param = H323TypeConverter.paramConverter(rasParam);
		CmRASTrStage stage = H323TypeConverter.stageConverter(rasTrStage);
		// The position of each item in data becomes the parameter index, so multi-valued
		// parameters are written in order starting at 0.
		for (int i = 0; i < data.length; i++ ) {
			Object o =  dataConverter(data[i], param);
			// Structures are sent with their size and pointer; integers travel in the length
			// argument with a null pointer, mirroring getParam.
			if (o instanceof Structure) {
				Structure s = (Structure) o;
				s.write();
				RvStatus.processStatusPositiveIsOK(vars.rvCommands.cmRASSetParam(hsRas, stage, param, i,
						s.size(), s.getPointer()) , "cmRASSetParam");
			} else if (o instanceof Integer) {
				RvStatus.processStatusPositiveIsOK(vars.rvCommands.cmRASSetParam(hsRas, stage, param, i,
						((Integer)o).intValue(), com.sun.jna.Pointer.NULL) , "cmRASSetParam");
			} else {
				// Reached when dataConverter yields something other than a structure or Integer,
				// e.g. a Boolean for a flag parameter, which becomes Boolean again.
				throw new H323Exception("Unsupported object in H323RasImpl.setParam(" + rasParam + "," + rasTrStage + ")");
			}
		}
	}

	/**
	 * Returns null for every parameter kind not listed, and callers treat null as integer-valued.
	 */
	private Structure getRASParamByType(CmRASParam param) {
		Structure s = null;
		switch (param.value) {
			// These kinds all carry an alias structure.
			case cmRASParamGatekeeperID:
			case cmRASParamEndpointAlias:
			case cmRASParamTerminalAlias:
			case cmRASParamEndpointID:
			case cmRASParamDestInfo:
			case cmRASParamSrcInfo:
			case cmRASParamDestExtraCallInfo:
			case cmRASParamRejectedAlias:
			case cmRASParamSourceInfo:
			case cmRASParamInvalidTerminalAlias:
			case cmRASParamExtension:
			case cmRASParamSourceEndpointInfo:
			case cmRASParamModifiedSrcInfo:
				s = new CmAlias();
				break;
			// These kinds carry a transport address structure.
			case cmRASParamRASAddress:
			case cmRASParamCallSignalAddress:
			case cmRASParamDestCallSignalAddress:
			case cmRASParamSrcCallSignalAddress:
			case cmRASParamReplyAddress:
			case cmRASParamDestinationIpAddress:
				s = new CmTransportAddress();
				break;
			case cmRASParamEndpointVendor:
				s = new CmVendor();
				break;
			case cmRASParamCID:
			case cmRASParamCallID:
				s = new CmGuid();
				break;
			case cmRASParamNonStandard:
				s = new CmNonStandardParam();
				break;
			case cmRASParamAlternateGatekeeper:
			case cmRASParamAltGKInfo:
				s = new CmAlternateGatekeeper();
				break;
		}
		return s;
	}

	/**
	 * Each block tests the runtime type of data independently; param matters only for
	 * InetSocketAddress, String and Integer input, and any unmatched combination leaves res null
	 * and throws at the end.
	 */
	private Object dataConverter(Object data, CmRASParam param) throws H323Exception {
		Object res = null;

		if (data instanceof CmAlias) {
			res = H323TypeConverter.convertFromCmAlias((CmAlias) data);
		}
		if (data instanceof AliasAddress) {
			res = H323TypeConverter.convertToCmAlias((AliasAddress) data);
		}
		if (data instanceof InetSocketAddress) {
			// The target structure for the parameter decides the form: an alias of
			// transport-address type, or a transport address; any other kind leaves res null.
			Structure s = getRASParamByType(param);

			if (s != null) {
				if (s instanceof CmAlias) {
					CmAliasType type;
					type = CmAliasType.getInstance(CmAliasType.CmAliasType_e.cmAliasTypeTransportAddress);
					// The alias text is the InetSocketAddress toString form.
					res = CmAlias.fromAliasString(type, ((InetSocketAddress)data).toString());
				} else if (s instanceof CmTransportAddress) {
					res = CmTransportAddress.fromSocketAddress((InetSocketAddress) data);
				}
			}
		}
		if (data instanceof String) {
			CmAliasType type;
			String str = (String) data;
			// Only gatekeeper and endpoint identifiers accept a plain string; other kinds throw
			// here.
			switch (param.value) {
				case cmRASParamGatekeeperID:
					type = CmAliasType.getInstance(CmAliasType.CmAliasType_e.cmAliasTypeGatekeeperID);
					break;
				case cmRASParamEndpointID:
					type = CmAliasType.getInstance(CmAliasType.CmAliasType_e.cmAliasTypeEndpointID);
					break;
				default:
					throw new H323Exception("Invalid RAS parameter type (" + param + ") and value (" + data + ")");
			}
			res = CmAlias.fromAliasString(type, str);
		}
		if (data instanceof CmTransportAddress) {
			res = ((CmTransportAddress)data).toSocketAddress();
		}
		if (data instanceof CmVendor) {
			Vendor v = new Vendor();
			v.productId = ((CmVendor)data).getProductId();
			v.versionId = ((CmVendor)data).getVersionId();
			v.nonStdParam.manufacturerCode = ((CmVendor)data).nonStdParam.manufacturerCode;
			v.nonStdParam.t35CountryCode = ((CmVendor)data).nonStdParam.t35CountryCode;
			v.nonStdParam.t35Extension = ((CmVendor)data).nonStdParam.t35Extension;
			res = v;
		}
		if (data instanceof Vendor) {
			CmVendor vendor = new CmVendor();
			// Lengths come from the Java string lengths and are set before the text itself.
			vendor.productLen = ((Vendor)data).productId.length();
			vendor.versionLen = ((Vendor)data).versionId.length();
			vendor.setProductId(((Vendor)data).productId);
			vendor.setVersionId(((Vendor)data).versionId);
			// Narrowing casts keep only the low bits, e.g. manufacturerCode 70000 becomes 4464 and
			// t35CountryCode 200 becomes -56.
			vendor.nonStdParam.manufacturerCode = (short) ((Vendor)data).nonStdParam.manufacturerCode;
			vendor.nonStdParam.t35CountryCode = (byte) ((Vendor)data).nonStdParam.t35CountryCode;
			vendor.nonStdParam.t35Extension = (byte) ((Vendor)data).nonStdParam.t35Extension;
			res = vendor;
		}
		if (data instanceof CmGuid) {
			Guid guid = new Guid();
			guid.setGuid(((CmGuid)data).guid);
			res = guid;
		}
		if (data instanceof Guid) {
			CmGuid guid = new CmGuid();
			guid.guid = ((Guid)data).getGuid();
			res = guid;
		}
		if (data instanceof CmAlternateGatekeeper) {
			GatekeeperInfo gatekeeperInfo = new GatekeeperInfo();
			gatekeeperInfo.address = ((CmAlternateGatekeeper)data).rasAddress.toSocketAddress();
			gatekeeperInfo.identifier = ((CmAlternateGatekeeper)data).gatekeeperIdentifier.toString();
			// Any nonzero native flag counts as true.
			gatekeeperInfo.needToRegister = ((CmAlternateGatekeeper)data).needToRegister != 0;
			gatekeeperInfo.priority = ((CmAlternateGatekeeper)data).priority;
			res = gatekeeperInfo;
		}
		if (data instanceof GatekeeperInfo) {
			CmAlternateGatekeeper gatekeeper = new CmAlternateGatekeeper();
			// Built as a native gatekeeper entry, with the identifier held as a gatekeeper-ID
			// alias.
			gatekeeper.rasAddress = CmTransportAddress.fromSocketAddress(((GatekeeperInfo)data).address);
			gatekeeper.gatekeeperIdentifier = CmAlias.fromAliasString(CmAliasType.getInstance(CmAliasType.CmAliasType_e.cmAliasTypeGatekeeperID), ((GatekeeperInfo)data).identifier);
			gatekeeper.needToRegister = (((GatekeeperInfo)data).needToRegister ? 1 : 0);
			// Priority is narrowed to a byte, so values above 127 wrap to negative.
			gatekeeper.priority = (byte) ((GatekeeperInfo)data).priority;
			res = gatekeeper;
		}
		if (data instanceof CmNonStandardParam) {
			NonStandardParam param1 = new NonStandardParam();
			param1.manufacturerCode = ((CmNonStandardParam)data).manufacturerCode;
			param1.t35CountryCode = ((CmNonStandardParam)data).t35CountryCode;
			param1.t35Extension = ((CmNonStandardParam)data).t35Extension;
			res = param1;
		}
		if (data instanceof NonStandardParam) {
			CmNonStandardParam param1 = new CmNonStandardParam();
			param1.manufacturerCode = (short) ((NonStandardParam)data).manufacturerCode;
			param1.t35CountryCode = (byte) ((NonStandardParam)data).t35CountryCode;
			param1.t35Extension = (byte) ((NonStandardParam)data).t35Extension;
			res = param1;
		}
		// TerminalType converts to its native representation through toRvAPI.
		if (data instanceof TerminalType) {
			res = TerminalType.toRvAPI((TerminalType) data);
		}
		// Booleans become Integer 1 or 0 so setParam sends them through its integer branch; data
		// is still a Boolean, so the Integer block below does not run.
		if (data instanceof Boolean) {
			if ((Boolean)data) {
				res = new Integer(1);
			} else {
				res = new Integer(0);
			}
		}
		if (data instanceof Integer) {
			// Native integers become Boolean for flag parameters (nonzero is true) and
			// TerminalType for endpoint and terminal types; every other kind passes the Integer
			// through unchanged.
			switch (param.value) {
				case cmRASParamAdditiveRegistration:
				case cmRASParamAlmostOutOfResources:
				case cmRASParamAltGKisPermanent:
				case cmRASParamAnswerCall:
				case cmRASParamAnsweredCall:
				case cmRASParamCanMapSrcAlias:
				case cmRASParamCapacityInfoRequested:
				case cmRASParamDiscoveryComplete:
				case cmRASParamKeepAlive:
				case cmRASParamMaintainConnection:
				case cmRASParamMulticastTransaction:
				case cmRASParamMultipleCalls:
				case cmRASParamNeedResponse:
				case cmRASParamRestart:
				case cmRASParamSegmentedResponseSupported:
				case cmRASParamSupportsAdditiveRegistration:
				case cmRASParamSupportsAltGk:
				case cmRASParamWillRespondToIRR:
				case cmRASParamActiveMC:
					if (0 == (Integer) data) {
						res = Boolean.FALSE;
					} else {
						res = Boolean.TRUE;
					}
					break;
				case cmRASParamEndpointType:
				case cmRASParamTerminalType:
					res = TerminalType.fromRvAPI((Integer) data);
					break;
				default:
					res = data;
			}
		}
		// Covers unsupported types and combinations left unmatched above, e.g. an
		// InetSocketAddress for a kind with no structure.
		if (res == null) {
			throw new H323Exception("Invalid RAS parameter type (" + param + ") and value (" + data + ")");
		}
		return res;
	}

	@Override
	public SignalingMessageAuditor getAuditor() {
		return this.auditor;
	}

	@Override
	public void setAuditor(SignalingMessageAuditor auditor) {
		this.auditor = auditor;
	}

	@Override
	public RasStatus getStatus() {
		return this.status;
	}

	@Override
	public void setStatus(RasStatus status) {
		// The watcher is called after the field is updated, so getStatus inside the callback
		// already sees the new value.
		this.status = status;
		if (this.watcher != null) {
			this.watcher.rasStatusChange(this);
		}
	}

	@Override
	public void addRasWatcher(H323RasWatcher h323RasWatcher) {
		this.watcher = h323RasWatcher;
	}

	@Override
	public void removeRasWatcher() {
		// Clears the single watcher; later setStatus calls notify no one.
		this.watcher = null;
	}
}
