/*
 * Contract for exporting call audit data over a from/to range with parameters, importing it from a
 * path, and purging imported data.
 */
package com.rallavex.proximo.shared.audit;

import com.rallavex.proximo.shared.error.ProximoAdminException;

import java.util.List;
import java.util.Map;

public interface AuditUtil {
    String exportCallAuditInfo(Map<String, List<String>> exportParams, long from, long to) throws ProximoAdminException;

    void importCallAuditInfo(String path) throws ProximoAdminException;

    void purgeImportedCallAuditInfo() throws ProximoAdminException;

}
