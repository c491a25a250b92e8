package app.cricket.db;

import app.model.Bookmark;

import java.util.List;

/**
 * The players of the tgiocatore table as Bookmark rows.
 */
public interface PartitaDao {
  List<Bookmark> getAll();

  long insert(Bookmark player);

  int update(Bookmark player);

  int delete(Bookmark player);
}
