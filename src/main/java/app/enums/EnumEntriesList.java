/*
 * Presents an enum's constants as a read-only list, calling the provider on first use and caching
 * the array it returns. Lookups by element use the enum's ordinal as an index and then an identity
 * check, so contains and indexOf run in constant time without scanning.
 */
package app.enums;

import androidx.recyclerview.widget.o_2;

import java.io.Serializable;

import kotlin.collections.AbstractList;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;

public final class EnumEntriesList<T extends Enum<T>> extends AbstractList<T> implements EnumEntries<T>, Serializable {
   /**
    * Volatile so that an array cached by one thread is seen by others. Two threads racing past the
    * null check may both call the provider, and the later write wins.
    */
   public volatile T[] cachedEntries;
   public final Function0<T[]> entriesProvider;

   public EnumEntriesList(EnumValuesProvider entriesProvider) {
      super();
      this.entriesProvider = (Function0<T[]>) (Function0) entriesProvider;
   }

   public final T[] getEntries() {
      T[] entries = this.cachedEntries;
      if (entries != null) {
         return entries;
      } else {
         entries = this.entriesProvider.invoke();
         this.cachedEntries = entries;
         return entries;
      }
   }

   public final boolean contains(Object element) {
      if (!(element instanceof Enum)) {
         return false;
      }

      Enum entry = (Enum) element;
      T[] entries = this.getEntries();
      int ordinal = entry.ordinal();
      T found;
      // An ordinal outside the array counts as absent, for example 5 against three entries. The
      // identity test then rejects a constant of another enum type whose ordinal happens to fit.
      if (ordinal >= 0 && ordinal <= entries.length - 1) {
         found = entries[ordinal];
      } else {
         found = null;
      }

      return found == entry;
   }

   public final T get(int index) {
      T[] entries = this.getEntries();
      int size = entries.length;
      if (index < 0 || index >= size) {
         throw new IndexOutOfBoundsException(o_2.d("index: ", index, ", size: ", size));
      }
      return entries[index];
   }

   public final int getSize() {
      return this.getEntries().length;
   }

   public final int indexOf(Object element) {
      if (!(element instanceof Enum)) {
         return -1;
      }

      Enum entry = (Enum) element;
      int ordinal = entry.ordinal();
      T[] entries = this.getEntries();
      T found;
      if (ordinal >= 0 && ordinal <= entries.length - 1) {
         found = entries[ordinal];
      } else {
         found = null;
      }

      return found == entry ? ordinal : -1;
   }

   public final int lastIndexOf(Object element) {
      if (!(element instanceof Enum)) {
         return -1;
      }

      Enum entry = (Enum) element;
      // Ordinals are unique within an enum, so the first and last index are always the same.
      return this.indexOf(entry);
   }
}
