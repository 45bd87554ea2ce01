// Stand-in for LiteOrm 1.9.2 (com.litesuits:lite-orm, not served): how a primary key gets its value.
package com.litesuits.orm.db.enums;

public enum AssignType {
    AUTO_INCREMENT
}
