package com.sydanor.cardashdroid.icons;

/**
 * Write operations shared by DAOs, where T is the stored entity type.
 */
public interface BaseDao<T> {
  //Called when an object is inserted into the database
  long insert (T t);
//Called when an object is deleted from the database
  void delete (T t);
//Called when an object is updated in the database
  void update (T t);
}
