/*
 * Immutable value for one icon row: a numeric id, a package name and a drawable name, which
 * IconDaoImpl stores in the drawable column. Equality and hashing cover all three fields.
 */
package com.sydanor.cardashdroid.icons;

import org.jetbrains.annotations.NotNull;

public final class IconDatabaseModel {

  private final long id ;

  @NotNull
  private final String packageName ;
  // stored in the "drawable" column
  @NotNull
  private final String drawableName ;

  public IconDatabaseModel(long id,@NotNull String packageName, @NotNull String drawableName){

    this.id = id ;

    this.packageName = packageName ;
    this.drawableName = drawableName ;
  }

  public final long getId() {
    return id;
  }

  @NotNull
  public final String getPackageName() {
    return packageName;
  }

  @NotNull
  public final String getDrawableName() {
    return drawableName;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof IconDatabaseModel)) return false;

    IconDatabaseModel that = (IconDatabaseModel) o;

    if (id != that.id) return false;
    // Null checks remain even though both names are marked non-null, so two models holding null
    // names compare equal.
    if (packageName != null ? !packageName.equals(that.packageName) : that.packageName != null) return false;
    return drawableName != null ? drawableName.equals(that.drawableName) : that.drawableName == null;
  }

  @Override
  public int hashCode() {
    // Folds the 64-bit id into 32 bits by XORing its high half into its low half; id 0x100000002
    // gives 2 ^ 1 = 3.
    int result = (int) (id ^ (id >>> 32));
    result = 31 * result + (packageName != null ? packageName.hashCode() : 0);
    result = 31 * result + (drawableName != null ? drawableName.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "IconDatabaseModel(" +
        "id=" + id +
        ", packageName=" + packageName +
        ", drawableName=" + drawableName +
        ")";
  }
}
