package com.eltelor.selext.db.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SQL statements of the match tables, keyed
 * <code>targetType.TABLE_NAME.KEY</code>, read from
 * <code>MatchLoadConfig.properties</code> beside this class.
 */
public class MatchLoadConfig extends Properties {

    public MatchLoadConfig() {
        try {
            // The name is relative to this class's package, so the properties file must be
            // packaged in com/eltelor/selext/db/config.
            InputStream in = MatchLoadConfig.class.getResourceAsStream("MatchLoadConfig.properties");
            load(in);
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException("unable to read MatchLoadConfig.properties " + e.getMessage());
        }
    }
}
