/*
 * Defines the predicate contract shared by the filters: pass decides whether a property set, read
 * by key, is accepted, and getRelevantAttributes names the keys that decision reads. Two shared
 * constant filters accept or reject everything and read no keys. Each constant's class has a
 * private constructor and a record factory whose decode returns the shared instance. That lets
 * identity checks, such as those in OrObjectFilter.union, still recognise decoded constants.
 */
package com.rallavex.proximo.shared.objectfilter.utils;

import com.rallavex.proximo.shared.metadata.utils.RecordFactory;
import com.rallavex.proximo.shared.metadata.utils.RecordFactoryBase;
import com.rallavex.proximo.shared.metadata.utils.StringEncoding;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public interface ObjectFilter extends Serializable {
	public static final AlwaysPassObjectFilter ALWAYS_PASS = new AlwaysPassObjectFilter();
	public static final AlwaysFailObjectFilter ALWAYS_FAIL = new AlwaysFailObjectFilter();

	public boolean pass(PropertyLookup<String, StringEncoding> properties);

	public Set<String> getRelevantAttributes();

	public static class AlwaysPassObjectFilter implements ObjectFilter {
		private static final long serialVersionUID = 1L;
		public static final RecordFactory<AlwaysPassObjectFilter> RECORD_FACTORY = new AlwaysPassRecordFactory();

		private AlwaysPassObjectFilter() {
		}

		public boolean pass(PropertyLookup<String, StringEncoding> properties) {
			return true;
		}

		public Set<String> getRelevantAttributes() {
			return Collections.emptySet();
		}

		public String toString() {
			return "Always pass";
		}

		private static class AlwaysPassRecordFactory extends RecordFactoryBase<AlwaysPassObjectFilter> {
			private AlwaysPassRecordFactory() {
				super("AlwaysPassObjectFilter", AlwaysPassObjectFilter.class);
			}

			@Override
			public AlwaysPassObjectFilter decode(Map<String, Object> fields) throws Exception {
				// Ignores the fields and returns the shared constant instead of building a new
				// object.
				return ObjectFilter.ALWAYS_PASS;
			}

			@Override
			public Map<String, Object> encode(Object record) {
				// No fields are produced, and decode reads none because it returns the constant.
				return null;
			}
		}
	}

	public static class AlwaysFailObjectFilter implements ObjectFilter {
		private static final long serialVersionUID = 1L;
		public static final RecordFactory<AlwaysFailObjectFilter> RECORD_FACTORY = new AlwaysFailRecordFactory();

		private AlwaysFailObjectFilter() {
		}

		public boolean pass(PropertyLookup<String, StringEncoding> properties) {
			return false;
		}

		public Set<String> getRelevantAttributes() {
			return Collections.emptySet();
		}

		public String toString() {
			return "Always fail";
		}

		private static class AlwaysFailRecordFactory extends RecordFactoryBase<AlwaysFailObjectFilter> {
			private AlwaysFailRecordFactory() {
				super("AlwaysFailObjectFilter", AlwaysFailObjectFilter.class);
			}

			@Override
			public AlwaysFailObjectFilter decode(Map<String, Object> fields) throws Exception {
				// Like the always-pass factory, it ignores the fields and returns the shared
				// always-fail constant.
				return ObjectFilter.ALWAYS_FAIL;
			}

			@Override
			public Map<String, Object> encode(Object record) {
				return null;
			}
		}
	}
}
