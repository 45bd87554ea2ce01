// Stand-in for LiteOrm 1.9.2 (com.litesuits:lite-orm, not served): kind of a @Mapping relation.
package com.litesuits.orm.db.enums;

public enum Relation {
    OneToMany
}
