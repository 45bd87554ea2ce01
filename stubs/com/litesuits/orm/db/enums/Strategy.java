// Stand-in for LiteOrm 1.9.2 (com.litesuits:lite-orm, not served): SQLite conflict strategy.
package com.litesuits.orm.db.enums;

public enum Strategy {
    REPLACE
}
