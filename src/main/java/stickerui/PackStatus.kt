package stickerui

/** Where a shared sticker pack's view stands: being read, not readable, read, or already among the user's packs. */
enum class PackStatus { LOADING, FAILED, LOADED, ADDED }
