package app.tracks.update

import app.ads.identifier.TrackRepository

/**
 * Gives the tracks list its [repository], whose `observeTracks()` follows the stored trackers.
 */
class GetAllTracksUseCase(val repository: TrackRepository)
